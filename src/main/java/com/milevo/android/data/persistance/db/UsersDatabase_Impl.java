package com.milevo.android.data.persistance.db;

import i4.j_2;
import i4.k_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import l4.c_2;

import util.ImageLoader;

import migration.DatabaseMigration;

import text.StringHelper;

/**
 * Room implementation of UsersDatabase. It creates, drops and checks ten tables: users,
 * user_config, secure_access, recordings, apps, user_playbacks, user_channel_list,
 * app_key_configuration, plans and addons. The CREATE statements in a(), the DROP statements in
 * b(), the column maps in g() and the table list in e() all describe the same schema. A change to
 * one has to be repeated in the others, and the identity hash has to change with it.
 */
public final class UsersDatabase_Impl extends UsersDatabase {
    /**
     * Builds a fresh tracker on every call. It watches the ten tables named here and passes two
     * empty maps. A table added to the CREATE statements but not to this list is still created,
     * but changes to it are not reported through this tracker.
     */
    @Override
    public final androidx.room.InvalidationTracker e() {
        return new androidx.room.InvalidationTracker(this, new HashMap(0), new HashMap(0), "users", "user_config", "secure_access", "recordings", "apps", "user_playbacks", "user_channel_list", "app_key_configuration", "plans", "addons");
    }

    /**
     * Builds the database open helper from the given configuration and the callback below. The
     * callback carries schema version 43 and two hash strings.
     */
    @Override
    public final n4.c_2 f(i4.c_2 configuration) {
        // The first hash string must be identical to the identity_hash value that a() writes into
        // room_master_table. If the schema changes, both copies have to be replaced together.
        k_2 openHelperCallback = new k_2(configuration, new k_2.a_2(43) {
            // Creates every table and then the identity row. Every statement uses IF NOT EXISTS,
            // so running it on a database that already has some of the tables leaves those tables
            // and their rows as they are.
            @Override
            public final void a(n4.b_2 db) {
                o4.c_2 database = (o4.c_2) db;
                // users is keyed on the integer userid, so one row is kept per userid.
                // secure_access is keyed on pk and recordings on id. The long run of carrier_,
                // user_plan_, currentPlanSubscription_ and parental_ columns all sit in this
                // single users row.
                ImageLoader.h(database, "CREATE TABLE IF NOT EXISTS `users` (`userid` INTEGER NOT NULL, `id` TEXT NOT NULL, `token` TEXT NOT NULL, `status` TEXT NOT NULL, `username` TEXT NOT NULL, `name` TEXT NOT NULL, `email` TEXT NOT NULL, `postcode` TEXT NOT NULL, `city` TEXT, `lang` TEXT NOT NULL, `paired` INTEGER, `conditionsAccepted` INTEGER, `changePassword` INTEGER NOT NULL, `mobile` TEXT, `updated` INTEGER NOT NULL, `autoStart` INTEGER NOT NULL, `anonymousUserId` TEXT, `isAmazonUserAccount` INTEGER NOT NULL, `amazonUserId` TEXT, `amazonToken` TEXT, `isGoogleUserAccount` INTEGER NOT NULL, `googleUserId` TEXT, `googleToken` TEXT, `extraPlans` TEXT, `norvaRen` INTEGER, `pinEnabled` INTEGER, `carrier_uid` INTEGER NOT NULL, `carrier_id` TEXT NOT NULL, `carrier_code` TEXT NOT NULL, `carrier_name` TEXT NOT NULL, `carrier_isHotel` INTEGER, `carrier_logo` TEXT NOT NULL, `carrier_logoGris` TEXT, `carrier_logoBlanco` TEXT NOT NULL, `carrier_logoServicio` TEXT, `carrier_urlWipeOut` TEXT, `carrier_imageMultimedia` TEXT, `carrier_imageHello` TEXT, `carrier_urlQR` TEXT, `carrier_urlPms` TEXT, `carrier_urlServices` TEXT, `carrier_isP2P` INTEGER, `carrier_languages` TEXT, `carrier_autoStart` INTEGER NOT NULL, `carrier_freemiumFilter` INTEGER, `carrier_upgradeLandingUrl` TEXT, `carrier_moreContentEnabled` INTEGER, `carrier_mySpaceEnabled` INTEGER, `carrier_iapGoogleEnabled` INTEGER, `carrier_background_name` TEXT, `carrier_background_backgroundImg` TEXT, `carrier_background_backgroundImgCard` TEXT, `carrier_p2p_isP2P` INTEGER, `carrier_p2p_platforms` TEXT, `carrier_cdnBalancer_active` INTEGER, `carrier_cdnBalancer_platforms` TEXT, `user_plan_id` TEXT NOT NULL, `user_plan_code` TEXT NOT NULL, `user_plan_name` TEXT NOT NULL, `user_plan_allowedDevices` INTEGER NOT NULL, `user_plan_isFree` INTEGER, `user_plan_powerSaving` INTEGER, `user_plan_anonymous` INTEGER NOT NULL, `user_plan_offerClaim` TEXT, `user_plan_offerSubClaim` TEXT, `user_plan_upgradeButtonText` TEXT, `user_plan_upgradeLink` TEXT, `user_plan_offerIcon` TEXT, `user_plan_badge` TEXT, `user_plan_colorHex` TEXT, `user_plan_defaultChannel` TEXT, `user_plan_channelCodes` TEXT, `user_plan_incremental` INTEGER, `user_plan_up_id` TEXT NOT NULL, `user_plan_up_code` TEXT NOT NULL, `user_plan_up_name` TEXT NOT NULL, `user_plan_up_calviBex` INTEGER NOT NULL, `user_plan_up_allowRecord` INTEGER NOT NULL, `user_plan_up_timeShift` INTEGER, `user_plan_up_startOver` INTEGER NOT NULL, `user_plan_up_chromecast` INTEGER NOT NULL, `user_plan_up_channelOrdering` INTEGER NOT NULL, `user_plan_up_p2p` INTEGER, `user_plan_ad_enabled` INTEGER, `user_plan_ad_adsProvider_code` TEXT, `user_plan_ad_adsProvider_endpoint` TEXT, `user_plan_ad_sections_vastTags_list` TEXT, `user_plan_ad_sections_impressions_periodicity` TEXT, `user_plan_ad_sections_impressions_number` INTEGER, `user_plan_ad_sections_window_minDuration` INTEGER, `user_plan_ad_sections_window_maxDuration` INTEGER, `user_plan_ad_sections_adsNumPrerolsBvod_u7d` INTEGER, `user_plan_ad_sections_adsNumPrerolsBvod_npvr` INTEGER, `user_plan_ad_sections_adsNumPrerolsBvod_restart` INTEGER, `user_plan_ad_sections_adsNumPrerolsFvod_vod` INTEGER, `user_plan_ad_sectionChannels_impressions_periodicity` TEXT, `user_plan_ad_sectionChannels_impressions_number` INTEGER, `user_plan_subscription_planExpires` INTEGER, `user_plan_subscription_parentAmazonSku` TEXT, `user_plan_subscription_subscriptionPeriodicity` TEXT, `currentPlanSubscription_packageName` TEXT, `currentPlanSubscription_orderId` TEXT, `currentPlanSubscription_status` TEXT, `currentPlanSubscription_beginDate` TEXT, `currentPlanSubscription_nextRenewal` TEXT, `currentPlanSubscription_planId` TEXT, `currentPlanSubscription_plan` TEXT, `currentPlanSubscription_paymentDate` TEXT, `currentPlanSubscription_firstPaymentDate` TEXT, `currentPlanSubscription_periodicity` INTEGER, `currentPlanSubscription_paymentMethod` TEXT, `currentPlanSubscription_createdByProductCheckout` TEXT, `currentPlanSubscription_paymentStatus` TEXT, `currentPlanSubscription_incrementalPlans` TEXT, `parental_enabled` INTEGER, `parental_pin` TEXT, `parental_age` TEXT, `parental_filterAdultChannels` INTEGER, `parental_timeFrames` TEXT, PRIMARY KEY(`userid`))", "CREATE TABLE IF NOT EXISTS `user_config` (`id` INTEGER NOT NULL, `urlRegister` TEXT, `urlAccount` TEXT, `urlHelp` TEXT NOT NULL, `urlPrivacy` TEXT NOT NULL, `urlControlParental` TEXT, `urlForgotPassword` TEXT NOT NULL, `urlFAQs` TEXT NOT NULL, `baseImgUrl` TEXT NOT NULL, `widevine_channelLicense` TEXT NOT NULL, `widevine_vodLicense` TEXT NOT NULL, `widevine_freeChannelLicense` TEXT NOT NULL, `widevine_freeVodLicense` TEXT NOT NULL, PRIMARY KEY(`id`))", "CREATE TABLE IF NOT EXISTS `secure_access` (`token` TEXT NOT NULL, `userId` TEXT NOT NULL, `username` TEXT NOT NULL, `pk` INTEGER NOT NULL, PRIMARY KEY(`pk`))", "CREATE TABLE IF NOT EXISTS `recordings` (`id` TEXT NOT NULL, `eventId` TEXT NOT NULL, `status` INTEGER NOT NULL, `serieId` TEXT, `seasonId` TEXT, `episode` INTEGER, `type` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // `order` is quoted with backticks because ORDER is an SQL keyword, and the name
                // would not parse bare. user_playbacks keeps one row per eventId,
                // user_channel_list one row per dial and app_key_configuration one packageName per
                // keyCode.
                ImageLoader.h(database, "CREATE TABLE IF NOT EXISTS `apps` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `order` INTEGER NOT NULL, `url` TEXT NOT NULL, `urlFireTv` TEXT, `mobilePackageName` TEXT, `packageNameFireTv` TEXT, `packageName` TEXT NOT NULL, `ratingEditorial` REAL NOT NULL, `logo` TEXT NOT NULL, `logoBlanco` TEXT, `image` TEXT, `featured` INTEGER NOT NULL, `compatibleDevices` TEXT, PRIMARY KEY(`id`))", "CREATE TABLE IF NOT EXISTS `user_playbacks` (`eventId` TEXT NOT NULL, `seguirViendoSeconds` INTEGER NOT NULL, PRIMARY KEY(`eventId`))", "CREATE TABLE IF NOT EXISTS `user_channel_list` (`dial` INTEGER NOT NULL, `channelName` TEXT NOT NULL, `hidden` INTEGER NOT NULL, PRIMARY KEY(`dial`))", "CREATE TABLE IF NOT EXISTS `app_key_configuration` (`keyCode` INTEGER NOT NULL, `packageName` TEXT NOT NULL, PRIMARY KEY(`keyCode`))");
                // plans is keyed on code, not id. Two plans may share an id but not a code. The
                // INSERT needs room_master_table to exist, so its CREATE stays ahead of it in this
                // list. INSERT OR REPLACE on the fixed id keeps exactly one identity row however
                // often this runs.
                ImageLoader.h(database, "CREATE TABLE IF NOT EXISTS `plans` (`id` TEXT NOT NULL, `code` TEXT NOT NULL, `name` TEXT NOT NULL, `allowedDevices` INTEGER NOT NULL, `isFree` INTEGER, `powerSaving` INTEGER, `anonymous` INTEGER NOT NULL, `offerClaim` TEXT, `offerSubClaim` TEXT, `upgradeButtonText` TEXT, `upgradeLink` TEXT, `offerIcon` TEXT, `badge` TEXT, `colorHex` TEXT, `defaultChannel` TEXT, `channelCodes` TEXT, `incremental` INTEGER, `up_id` TEXT NOT NULL, `up_code` TEXT NOT NULL, `up_name` TEXT NOT NULL, `up_calviBex` INTEGER NOT NULL, `up_allowRecord` INTEGER NOT NULL, `up_timeShift` INTEGER, `up_startOver` INTEGER NOT NULL, `up_chromecast` INTEGER NOT NULL, `up_channelOrdering` INTEGER NOT NULL, `up_p2p` INTEGER, `ad_enabled` INTEGER, `ad_adsProvider_code` TEXT, `ad_adsProvider_endpoint` TEXT, `ad_sections_vastTags_list` TEXT, `ad_sections_impressions_periodicity` TEXT, `ad_sections_impressions_number` INTEGER, `ad_sections_window_minDuration` INTEGER, `ad_sections_window_maxDuration` INTEGER, `ad_sections_adsNumPrerolsBvod_u7d` INTEGER, `ad_sections_adsNumPrerolsBvod_npvr` INTEGER, `ad_sections_adsNumPrerolsBvod_restart` INTEGER, `ad_sections_adsNumPrerolsFvod_vod` INTEGER, `ad_sectionChannels_impressions_periodicity` TEXT, `ad_sectionChannels_impressions_number` INTEGER, `subscription_planExpires` INTEGER, `subscription_parentAmazonSku` TEXT, `subscription_subscriptionPeriodicity` TEXT, PRIMARY KEY(`code`))", "CREATE TABLE IF NOT EXISTS `addons` (`id` TEXT NOT NULL, `code` TEXT, `title` TEXT, `name` TEXT, `description` TEXT, `planId` TEXT, `logoColor` TEXT, `offerClaim` TEXT, `controlParental` INTEGER, `images_background` TEXT, `images_poster` TEXT, `images_photo` TEXT, `plan_id` TEXT NOT NULL, `plan_code` TEXT NOT NULL, `plan_name` TEXT NOT NULL, `plan_allowedDevices` INTEGER NOT NULL, `plan_isFree` INTEGER, `plan_powerSaving` INTEGER, `plan_anonymous` INTEGER NOT NULL, `plan_offerClaim` TEXT, `plan_offerSubClaim` TEXT, `plan_upgradeButtonText` TEXT, `plan_upgradeLink` TEXT, `plan_offerIcon` TEXT, `plan_badge` TEXT, `plan_colorHex` TEXT, `plan_defaultChannel` TEXT, `plan_channelCodes` TEXT, `plan_incremental` INTEGER, `plan_up_id` TEXT NOT NULL, `plan_up_code` TEXT NOT NULL, `plan_up_name` TEXT NOT NULL, `plan_up_calviBex` INTEGER NOT NULL, `plan_up_allowRecord` INTEGER NOT NULL, `plan_up_timeShift` INTEGER, `plan_up_startOver` INTEGER NOT NULL, `plan_up_chromecast` INTEGER NOT NULL, `plan_up_channelOrdering` INTEGER NOT NULL, `plan_up_p2p` INTEGER, `plan_ad_enabled` INTEGER, `plan_ad_adsProvider_code` TEXT, `plan_ad_adsProvider_endpoint` TEXT, `plan_ad_sections_vastTags_list` TEXT, `plan_ad_sections_impressions_periodicity` TEXT, `plan_ad_sections_impressions_number` INTEGER, `plan_ad_sections_window_minDuration` INTEGER, `plan_ad_sections_window_maxDuration` INTEGER, `plan_ad_sections_adsNumPrerolsBvod_u7d` INTEGER, `plan_ad_sections_adsNumPrerolsBvod_npvr` INTEGER, `plan_ad_sections_adsNumPrerolsBvod_restart` INTEGER, `plan_ad_sections_adsNumPrerolsFvod_vod` INTEGER, `plan_ad_sectionChannels_impressions_periodicity` TEXT, `plan_ad_sectionChannels_impressions_number` INTEGER, `plan_subscription_planExpires` INTEGER, `plan_subscription_parentAmazonSku` TEXT, `plan_subscription_subscriptionPeriodicity` TEXT, PRIMARY KEY(`id`))", "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)", "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'df4f848bcea7d1094eef16551f9923e5')");
            }

            // Drops all ten tables with IF EXISTS, so tables that are already missing are skipped
            // rather than failing the call. Only the user tables are dropped here;
            // room_master_table is left in place.
            @Override
            public final void b(n4.b_2 db) {
                o4.c_2 database = (o4.c_2) db;
                ImageLoader.h(database, "DROP TABLE IF EXISTS `users`", "DROP TABLE IF EXISTS `user_config`", "DROP TABLE IF EXISTS `secure_access`", "DROP TABLE IF EXISTS `recordings`");
                ImageLoader.h(database, "DROP TABLE IF EXISTS `apps`", "DROP TABLE IF EXISTS `user_playbacks`", "DROP TABLE IF EXISTS `user_channel_list`", "DROP TABLE IF EXISTS `app_key_configuration`");
                database.p("DROP TABLE IF EXISTS `plans`");
                database.p("DROP TABLE IF EXISTS `addons`");
                // Each registered callback is only checked for null here; a null entry throws
                // NullPointerException. When the list itself is null, the loop is skipped.
                List list = UsersDatabase_Impl.this.f;
                if (list != null) {
                    for (j_2.b_2 callback : (List<j_2.b_2>) list) {
                        Objects.requireNonNull(callback);
                    }
                }
            }

            // Runs no SQL. It only walks the callback list with the same null check as b().
            @Override
            public final void c(n4.b_2 db) {
                List list = UsersDatabase_Impl.this.f;
                if (list != null) {
                    for (j_2.b_2 callback : (List<j_2.b_2>) list) {
                        Objects.requireNonNull(callback);
                    }
                }
            }

            // Runs with the opened database.
            @Override
            public final void d(n4.b_2 db) {
                // The field is set before n(db) and before the callbacks run, so anything they
                // reach through this instance already sees the open database. Unlike b() and c(),
                // each callback here is actually invoked with db, in list order.
                UsersDatabase_Impl.this.a = db;
                UsersDatabase_Impl.this.n(db);
                List list = UsersDatabase_Impl.this.f;
                if (list != null) {
                    for (j_2.b_2 callback : (List<j_2.b_2>) list) {
                        callback.a(db);
                    }
                }
            }

            // Intentionally empty; nothing is done at this point.
            @Override
            public final void e() {
            }

            // Hands the raw database to l4.b_2.a and does nothing else.
            @Override
            public final void f(n4.b_2 db) {
                l4.b_2.a(db);
            }

            // Compares each table as it exists in db against the layout that a() creates. The
            // tables are checked in the same order a() creates them, and the first difference ends
            // the check.
            @Override
            public final k_2.b_2 g(n4.b_2 db) {
                // Each map is sized to the column count of its CREATE statement. For example,
                // users has 118 put calls plus parental_timeFrames, making 119. Likewise
                // user_config has 12 plus 1 for 13, plans 43 plus 1 for 44 and addons 55 plus 1
                // for 56.
                HashMap usersColumns = new HashMap(119);
                // Reading the arguments against the CREATE SQL: the boolean is true exactly where
                // the column is NOT NULL. The first int is 1 only for the PRIMARY KEY column and 0
                // elsewhere. For example, userid is INTEGER NOT NULL PRIMARY KEY, so it gets true
                // and 1.
                usersColumns.put("userid", new c_2.a_2("userid", "INTEGER", true, 1, null, 1));
                usersColumns.put("id", new c_2.a_2("id", "TEXT", true, 0, null, 1));
                usersColumns.put("token", new c_2.a_2("token", "TEXT", true, 0, null, 1));
                usersColumns.put("status", new c_2.a_2("status", "TEXT", true, 0, null, 1));
                usersColumns.put("username", new c_2.a_2("username", "TEXT", true, 0, null, 1));
                usersColumns.put("name", new c_2.a_2("name", "TEXT", true, 0, null, 1));
                usersColumns.put("email", new c_2.a_2("email", "TEXT", true, 0, null, 1));
                usersColumns.put("postcode", new c_2.a_2("postcode", "TEXT", true, 0, null, 1));
                usersColumns.put("city", new c_2.a_2("city", "TEXT", false, 0, null, 1));
                usersColumns.put("lang", new c_2.a_2("lang", "TEXT", true, 0, null, 1));
                usersColumns.put("paired", new c_2.a_2("paired", "INTEGER", false, 0, null, 1));
                usersColumns.put("conditionsAccepted", new c_2.a_2("conditionsAccepted", "INTEGER", false, 0, null, 1));
                usersColumns.put("changePassword", new c_2.a_2("changePassword", "INTEGER", true, 0, null, 1));
                usersColumns.put("mobile", new c_2.a_2("mobile", "TEXT", false, 0, null, 1));
                usersColumns.put("updated", new c_2.a_2("updated", "INTEGER", true, 0, null, 1));
                usersColumns.put("autoStart", new c_2.a_2("autoStart", "INTEGER", true, 0, null, 1));
                usersColumns.put("anonymousUserId", new c_2.a_2("anonymousUserId", "TEXT", false, 0, null, 1));
                usersColumns.put("isAmazonUserAccount", new c_2.a_2("isAmazonUserAccount", "INTEGER", true, 0, null, 1));
                usersColumns.put("amazonUserId", new c_2.a_2("amazonUserId", "TEXT", false, 0, null, 1));
                usersColumns.put("amazonToken", new c_2.a_2("amazonToken", "TEXT", false, 0, null, 1));
                usersColumns.put("isGoogleUserAccount", new c_2.a_2("isGoogleUserAccount", "INTEGER", true, 0, null, 1));
                usersColumns.put("googleUserId", new c_2.a_2("googleUserId", "TEXT", false, 0, null, 1));
                usersColumns.put("googleToken", new c_2.a_2("googleToken", "TEXT", false, 0, null, 1));
                usersColumns.put("extraPlans", new c_2.a_2("extraPlans", "TEXT", false, 0, null, 1));
                usersColumns.put("norvaRen", new c_2.a_2("norvaRen", "INTEGER", false, 0, null, 1));
                usersColumns.put("pinEnabled", new c_2.a_2("pinEnabled", "INTEGER", false, 0, null, 1));
                usersColumns.put("carrier_uid", new c_2.a_2("carrier_uid", "INTEGER", true, 0, null, 1));
                usersColumns.put("carrier_id", new c_2.a_2("carrier_id", "TEXT", true, 0, null, 1));
                usersColumns.put("carrier_code", new c_2.a_2("carrier_code", "TEXT", true, 0, null, 1));
                usersColumns.put("carrier_name", new c_2.a_2("carrier_name", "TEXT", true, 0, null, 1));
                usersColumns.put("carrier_isHotel", new c_2.a_2("carrier_isHotel", "INTEGER", false, 0, null, 1));
                usersColumns.put("carrier_logo", new c_2.a_2("carrier_logo", "TEXT", true, 0, null, 1));
                usersColumns.put("carrier_logoGris", new c_2.a_2("carrier_logoGris", "TEXT", false, 0, null, 1));
                usersColumns.put("carrier_logoBlanco", new c_2.a_2("carrier_logoBlanco", "TEXT", true, 0, null, 1));
                usersColumns.put("carrier_logoServicio", new c_2.a_2("carrier_logoServicio", "TEXT", false, 0, null, 1));
                usersColumns.put("carrier_urlWipeOut", new c_2.a_2("carrier_urlWipeOut", "TEXT", false, 0, null, 1));
                usersColumns.put("carrier_imageMultimedia", new c_2.a_2("carrier_imageMultimedia", "TEXT", false, 0, null, 1));
                usersColumns.put("carrier_imageHello", new c_2.a_2("carrier_imageHello", "TEXT", false, 0, null, 1));
                usersColumns.put("carrier_urlQR", new c_2.a_2("carrier_urlQR", "TEXT", false, 0, null, 1));
                usersColumns.put("carrier_urlPms", new c_2.a_2("carrier_urlPms", "TEXT", false, 0, null, 1));
                usersColumns.put("carrier_urlServices", new c_2.a_2("carrier_urlServices", "TEXT", false, 0, null, 1));
                usersColumns.put("carrier_isP2P", new c_2.a_2("carrier_isP2P", "INTEGER", false, 0, null, 1));
                usersColumns.put("carrier_languages", new c_2.a_2("carrier_languages", "TEXT", false, 0, null, 1));
                usersColumns.put("carrier_autoStart", new c_2.a_2("carrier_autoStart", "INTEGER", true, 0, null, 1));
                usersColumns.put("carrier_freemiumFilter", new c_2.a_2("carrier_freemiumFilter", "INTEGER", false, 0, null, 1));
                usersColumns.put("carrier_upgradeLandingUrl", new c_2.a_2("carrier_upgradeLandingUrl", "TEXT", false, 0, null, 1));
                usersColumns.put("carrier_moreContentEnabled", new c_2.a_2("carrier_moreContentEnabled", "INTEGER", false, 0, null, 1));
                usersColumns.put("carrier_mySpaceEnabled", new c_2.a_2("carrier_mySpaceEnabled", "INTEGER", false, 0, null, 1));
                usersColumns.put("carrier_iapGoogleEnabled", new c_2.a_2("carrier_iapGoogleEnabled", "INTEGER", false, 0, null, 1));
                usersColumns.put("carrier_background_name", new c_2.a_2("carrier_background_name", "TEXT", false, 0, null, 1));
                usersColumns.put("carrier_background_backgroundImg", new c_2.a_2("carrier_background_backgroundImg", "TEXT", false, 0, null, 1));
                usersColumns.put("carrier_background_backgroundImgCard", new c_2.a_2("carrier_background_backgroundImgCard", "TEXT", false, 0, null, 1));
                usersColumns.put("carrier_p2p_isP2P", new c_2.a_2("carrier_p2p_isP2P", "INTEGER", false, 0, null, 1));
                usersColumns.put("carrier_p2p_platforms", new c_2.a_2("carrier_p2p_platforms", "TEXT", false, 0, null, 1));
                usersColumns.put("carrier_cdnBalancer_active", new c_2.a_2("carrier_cdnBalancer_active", "INTEGER", false, 0, null, 1));
                usersColumns.put("carrier_cdnBalancer_platforms", new c_2.a_2("carrier_cdnBalancer_platforms", "TEXT", false, 0, null, 1));
                // The user_plan_ columns repeat the plans table column for column, under a prefix.
                // Adding or removing a plan field means changing users, plans and addons, and all
                // three column maps.
                usersColumns.put("user_plan_id", new c_2.a_2("user_plan_id", "TEXT", true, 0, null, 1));
                usersColumns.put("user_plan_code", new c_2.a_2("user_plan_code", "TEXT", true, 0, null, 1));
                usersColumns.put("user_plan_name", new c_2.a_2("user_plan_name", "TEXT", true, 0, null, 1));
                usersColumns.put("user_plan_allowedDevices", new c_2.a_2("user_plan_allowedDevices", "INTEGER", true, 0, null, 1));
                usersColumns.put("user_plan_isFree", new c_2.a_2("user_plan_isFree", "INTEGER", false, 0, null, 1));
                usersColumns.put("user_plan_powerSaving", new c_2.a_2("user_plan_powerSaving", "INTEGER", false, 0, null, 1));
                usersColumns.put("user_plan_anonymous", new c_2.a_2("user_plan_anonymous", "INTEGER", true, 0, null, 1));
                usersColumns.put("user_plan_offerClaim", new c_2.a_2("user_plan_offerClaim", "TEXT", false, 0, null, 1));
                usersColumns.put("user_plan_offerSubClaim", new c_2.a_2("user_plan_offerSubClaim", "TEXT", false, 0, null, 1));
                usersColumns.put("user_plan_upgradeButtonText", new c_2.a_2("user_plan_upgradeButtonText", "TEXT", false, 0, null, 1));
                usersColumns.put("user_plan_upgradeLink", new c_2.a_2("user_plan_upgradeLink", "TEXT", false, 0, null, 1));
                usersColumns.put("user_plan_offerIcon", new c_2.a_2("user_plan_offerIcon", "TEXT", false, 0, null, 1));
                usersColumns.put("user_plan_badge", new c_2.a_2("user_plan_badge", "TEXT", false, 0, null, 1));
                usersColumns.put("user_plan_colorHex", new c_2.a_2("user_plan_colorHex", "TEXT", false, 0, null, 1));
                usersColumns.put("user_plan_defaultChannel", new c_2.a_2("user_plan_defaultChannel", "TEXT", false, 0, null, 1));
                usersColumns.put("user_plan_channelCodes", new c_2.a_2("user_plan_channelCodes", "TEXT", false, 0, null, 1));
                usersColumns.put("user_plan_incremental", new c_2.a_2("user_plan_incremental", "INTEGER", false, 0, null, 1));
                usersColumns.put("user_plan_up_id", new c_2.a_2("user_plan_up_id", "TEXT", true, 0, null, 1));
                usersColumns.put("user_plan_up_code", new c_2.a_2("user_plan_up_code", "TEXT", true, 0, null, 1));
                usersColumns.put("user_plan_up_name", new c_2.a_2("user_plan_up_name", "TEXT", true, 0, null, 1));
                usersColumns.put("user_plan_up_calviBex", new c_2.a_2("user_plan_up_calviBex", "INTEGER", true, 0, null, 1));
                usersColumns.put("user_plan_up_allowRecord", new c_2.a_2("user_plan_up_allowRecord", "INTEGER", true, 0, null, 1));
                usersColumns.put("user_plan_up_timeShift", new c_2.a_2("user_plan_up_timeShift", "INTEGER", false, 0, null, 1));
                usersColumns.put("user_plan_up_startOver", new c_2.a_2("user_plan_up_startOver", "INTEGER", true, 0, null, 1));
                usersColumns.put("user_plan_up_chromecast", new c_2.a_2("user_plan_up_chromecast", "INTEGER", true, 0, null, 1));
                usersColumns.put("user_plan_up_channelOrdering", new c_2.a_2("user_plan_up_channelOrdering", "INTEGER", true, 0, null, 1));
                usersColumns.put("user_plan_up_p2p", new c_2.a_2("user_plan_up_p2p", "INTEGER", false, 0, null, 1));
                usersColumns.put("user_plan_ad_enabled", new c_2.a_2("user_plan_ad_enabled", "INTEGER", false, 0, null, 1));
                usersColumns.put("user_plan_ad_adsProvider_code", new c_2.a_2("user_plan_ad_adsProvider_code", "TEXT", false, 0, null, 1));
                usersColumns.put("user_plan_ad_adsProvider_endpoint", new c_2.a_2("user_plan_ad_adsProvider_endpoint", "TEXT", false, 0, null, 1));
                usersColumns.put("user_plan_ad_sections_vastTags_list", new c_2.a_2("user_plan_ad_sections_vastTags_list", "TEXT", false, 0, null, 1));
                usersColumns.put("user_plan_ad_sections_impressions_periodicity", new c_2.a_2("user_plan_ad_sections_impressions_periodicity", "TEXT", false, 0, null, 1));
                usersColumns.put("user_plan_ad_sections_impressions_number", new c_2.a_2("user_plan_ad_sections_impressions_number", "INTEGER", false, 0, null, 1));
                usersColumns.put("user_plan_ad_sections_window_minDuration", new c_2.a_2("user_plan_ad_sections_window_minDuration", "INTEGER", false, 0, null, 1));
                usersColumns.put("user_plan_ad_sections_window_maxDuration", new c_2.a_2("user_plan_ad_sections_window_maxDuration", "INTEGER", false, 0, null, 1));
                usersColumns.put("user_plan_ad_sections_adsNumPrerolsBvod_u7d", new c_2.a_2("user_plan_ad_sections_adsNumPrerolsBvod_u7d", "INTEGER", false, 0, null, 1));
                usersColumns.put("user_plan_ad_sections_adsNumPrerolsBvod_npvr", new c_2.a_2("user_plan_ad_sections_adsNumPrerolsBvod_npvr", "INTEGER", false, 0, null, 1));
                usersColumns.put("user_plan_ad_sections_adsNumPrerolsBvod_restart", new c_2.a_2("user_plan_ad_sections_adsNumPrerolsBvod_restart", "INTEGER", false, 0, null, 1));
                usersColumns.put("user_plan_ad_sections_adsNumPrerolsFvod_vod", new c_2.a_2("user_plan_ad_sections_adsNumPrerolsFvod_vod", "INTEGER", false, 0, null, 1));
                usersColumns.put("user_plan_ad_sectionChannels_impressions_periodicity", new c_2.a_2("user_plan_ad_sectionChannels_impressions_periodicity", "TEXT", false, 0, null, 1));
                usersColumns.put("user_plan_ad_sectionChannels_impressions_number", new c_2.a_2("user_plan_ad_sectionChannels_impressions_number", "INTEGER", false, 0, null, 1));
                usersColumns.put("user_plan_subscription_planExpires", new c_2.a_2("user_plan_subscription_planExpires", "INTEGER", false, 0, null, 1));
                usersColumns.put("user_plan_subscription_parentAmazonSku", new c_2.a_2("user_plan_subscription_parentAmazonSku", "TEXT", false, 0, null, 1));
                usersColumns.put("user_plan_subscription_subscriptionPeriodicity", new c_2.a_2("user_plan_subscription_subscriptionPeriodicity", "TEXT", false, 0, null, 1));
                usersColumns.put("currentPlanSubscription_packageName", new c_2.a_2("currentPlanSubscription_packageName", "TEXT", false, 0, null, 1));
                usersColumns.put("currentPlanSubscription_orderId", new c_2.a_2("currentPlanSubscription_orderId", "TEXT", false, 0, null, 1));
                usersColumns.put("currentPlanSubscription_status", new c_2.a_2("currentPlanSubscription_status", "TEXT", false, 0, null, 1));
                usersColumns.put("currentPlanSubscription_beginDate", new c_2.a_2("currentPlanSubscription_beginDate", "TEXT", false, 0, null, 1));
                usersColumns.put("currentPlanSubscription_nextRenewal", new c_2.a_2("currentPlanSubscription_nextRenewal", "TEXT", false, 0, null, 1));
                usersColumns.put("currentPlanSubscription_planId", new c_2.a_2("currentPlanSubscription_planId", "TEXT", false, 0, null, 1));
                usersColumns.put("currentPlanSubscription_plan", new c_2.a_2("currentPlanSubscription_plan", "TEXT", false, 0, null, 1));
                usersColumns.put("currentPlanSubscription_paymentDate", new c_2.a_2("currentPlanSubscription_paymentDate", "TEXT", false, 0, null, 1));
                usersColumns.put("currentPlanSubscription_firstPaymentDate", new c_2.a_2("currentPlanSubscription_firstPaymentDate", "TEXT", false, 0, null, 1));
                usersColumns.put("currentPlanSubscription_periodicity", new c_2.a_2("currentPlanSubscription_periodicity", "INTEGER", false, 0, null, 1));
                usersColumns.put("currentPlanSubscription_paymentMethod", new c_2.a_2("currentPlanSubscription_paymentMethod", "TEXT", false, 0, null, 1));
                usersColumns.put("currentPlanSubscription_createdByProductCheckout", new c_2.a_2("currentPlanSubscription_createdByProductCheckout", "TEXT", false, 0, null, 1));
                usersColumns.put("currentPlanSubscription_paymentStatus", new c_2.a_2("currentPlanSubscription_paymentStatus", "TEXT", false, 0, null, 1));
                usersColumns.put("currentPlanSubscription_incrementalPlans", new c_2.a_2("currentPlanSubscription_incrementalPlans", "TEXT", false, 0, null, 1));
                usersColumns.put("parental_enabled", new c_2.a_2("parental_enabled", "INTEGER", false, 0, null, 1));
                usersColumns.put("parental_pin", new c_2.a_2("parental_pin", "TEXT", false, 0, null, 1));
                usersColumns.put("parental_age", new c_2.a_2("parental_age", "TEXT", false, 0, null, 1));
                usersColumns.put("parental_filterAdultChannels", new c_2.a_2("parental_filterAdultChannels", "INTEGER", false, 0, null, 1));
                // The last column of each table is passed to ImageLoader.e instead of a put call.
                // The returned set becomes the third argument of the expected description. The
                // fourth argument is always an empty set in this method.
                HashSet usersForeignKeys = ImageLoader.e(usersColumns, "parental_timeFrames", new c_2.a_2("parental_timeFrames", "TEXT", false, 0, null, 1), 0);
                c_2 usersExpected = new c_2("users", usersColumns, usersForeignKeys, new HashSet(0));
                c_2 usersExisting = c_2.a(db, "users");
                // A mismatch returns at once with false, so tables after users are not examined in
                // this run.
                if (!usersExpected.equals(usersExisting)) {
                    // The message names the table and its entity class, then prints the expected
                    // layout followed by the one found in db. This makes the differing column
                    // visible without a debugger.
                    return new k_2.b_2(false, StringHelper.concat("users(com.milevo.android.data.entity.user.UserEntity).\n Expected:\n", usersExpected, "\n Found:\n", usersExisting));
                }
                // Thirteen columns, keyed on the integer id. Only urlRegister, urlAccount and
                // urlControlParental may be null.
                HashMap configColumns = new HashMap(13);
                configColumns.put("id", new c_2.a_2("id", "INTEGER", true, 1, null, 1));
                configColumns.put("urlRegister", new c_2.a_2("urlRegister", "TEXT", false, 0, null, 1));
                configColumns.put("urlAccount", new c_2.a_2("urlAccount", "TEXT", false, 0, null, 1));
                configColumns.put("urlHelp", new c_2.a_2("urlHelp", "TEXT", true, 0, null, 1));
                configColumns.put("urlPrivacy", new c_2.a_2("urlPrivacy", "TEXT", true, 0, null, 1));
                configColumns.put("urlControlParental", new c_2.a_2("urlControlParental", "TEXT", false, 0, null, 1));
                configColumns.put("urlForgotPassword", new c_2.a_2("urlForgotPassword", "TEXT", true, 0, null, 1));
                configColumns.put("urlFAQs", new c_2.a_2("urlFAQs", "TEXT", true, 0, null, 1));
                configColumns.put("baseImgUrl", new c_2.a_2("baseImgUrl", "TEXT", true, 0, null, 1));
                configColumns.put("widevine_channelLicense", new c_2.a_2("widevine_channelLicense", "TEXT", true, 0, null, 1));
                configColumns.put("widevine_vodLicense", new c_2.a_2("widevine_vodLicense", "TEXT", true, 0, null, 1));
                configColumns.put("widevine_freeChannelLicense", new c_2.a_2("widevine_freeChannelLicense", "TEXT", true, 0, null, 1));
                HashSet configForeignKeys = ImageLoader.e(configColumns, "widevine_freeVodLicense", new c_2.a_2("widevine_freeVodLicense", "TEXT", true, 0, null, 1), 0);
                c_2 configExpected = new c_2("user_config", configColumns, configForeignKeys, new HashSet(0));
                c_2 configExisting = c_2.a(db, "user_config");
                if (!configExpected.equals(configExisting)) {
                    return new k_2.b_2(false, StringHelper.concat("user_config(com.milevo.android.data.entity.user.ConfigEntity).\n Expected:\n", configExpected, "\n Found:\n", configExisting));
                }
                // Four columns, all NOT NULL. Here the key column pk is the one that goes through
                // ImageLoader.e, because it is the last column in the CREATE statement.
                HashMap secureAccessColumns = new HashMap(4);
                secureAccessColumns.put("token", new c_2.a_2("token", "TEXT", true, 0, null, 1));
                secureAccessColumns.put("userId", new c_2.a_2("userId", "TEXT", true, 0, null, 1));
                secureAccessColumns.put("username", new c_2.a_2("username", "TEXT", true, 0, null, 1));
                HashSet secureAccessForeignKeys = ImageLoader.e(secureAccessColumns, "pk", new c_2.a_2("pk", "INTEGER", true, 1, null, 1), 0);
                c_2 secureAccessExpected = new c_2("secure_access", secureAccessColumns, secureAccessForeignKeys, new HashSet(0));
                c_2 secureAccessExisting = c_2.a(db, "secure_access");
                if (!secureAccessExpected.equals(secureAccessExisting)) {
                    return new k_2.b_2(false, StringHelper.concat("secure_access(com.milevo.android.data.entity.user.SecureAccessEntity).\n Expected:\n", secureAccessExpected, "\n Found:\n", secureAccessExisting));
                }
                HashMap recordingsColumns = new HashMap(7);
                recordingsColumns.put("id", new c_2.a_2("id", "TEXT", true, 1, null, 1));
                recordingsColumns.put("eventId", new c_2.a_2("eventId", "TEXT", true, 0, null, 1));
                recordingsColumns.put("status", new c_2.a_2("status", "INTEGER", true, 0, null, 1));
                recordingsColumns.put("serieId", new c_2.a_2("serieId", "TEXT", false, 0, null, 1));
                recordingsColumns.put("seasonId", new c_2.a_2("seasonId", "TEXT", false, 0, null, 1));
                recordingsColumns.put("episode", new c_2.a_2("episode", "INTEGER", false, 0, null, 1));
                HashSet recordingsForeignKeys = ImageLoader.e(recordingsColumns, "type", new c_2.a_2("type", "INTEGER", true, 0, null, 1), 0);
                c_2 recordingsExpected = new c_2("recordings", recordingsColumns, recordingsForeignKeys, new HashSet(0));
                c_2 recordingsExisting = c_2.a(db, "recordings");
                if (!recordingsExpected.equals(recordingsExisting)) {
                    return new k_2.b_2(false, StringHelper.concat("recordings(com.milevo.android.data.entity.user.RecordingEntity).\n Expected:\n", recordingsExpected, "\n Found:\n", recordingsExisting));
                }
                HashMap appsColumns = new HashMap(14);
                appsColumns.put("id", new c_2.a_2("id", "TEXT", true, 1, null, 1));
                appsColumns.put("name", new c_2.a_2("name", "TEXT", true, 0, null, 1));
                appsColumns.put("order", new c_2.a_2("order", "INTEGER", true, 0, null, 1));
                appsColumns.put("url", new c_2.a_2("url", "TEXT", true, 0, null, 1));
                appsColumns.put("urlFireTv", new c_2.a_2("urlFireTv", "TEXT", false, 0, null, 1));
                appsColumns.put("mobilePackageName", new c_2.a_2("mobilePackageName", "TEXT", false, 0, null, 1));
                appsColumns.put("packageNameFireTv", new c_2.a_2("packageNameFireTv", "TEXT", false, 0, null, 1));
                appsColumns.put("packageName", new c_2.a_2("packageName", "TEXT", true, 0, null, 1));
                appsColumns.put("ratingEditorial", new c_2.a_2("ratingEditorial", "REAL", true, 0, null, 1));
                appsColumns.put("logo", new c_2.a_2("logo", "TEXT", true, 0, null, 1));
                appsColumns.put("logoBlanco", new c_2.a_2("logoBlanco", "TEXT", false, 0, null, 1));
                appsColumns.put("image", new c_2.a_2("image", "TEXT", false, 0, null, 1));
                appsColumns.put("featured", new c_2.a_2("featured", "INTEGER", true, 0, null, 1));
                HashSet appsForeignKeys = ImageLoader.e(appsColumns, "compatibleDevices", new c_2.a_2("compatibleDevices", "TEXT", false, 0, null, 1), 0);
                c_2 appsExpected = new c_2("apps", appsColumns, appsForeignKeys, new HashSet(0));
                c_2 appsExisting = c_2.a(db, "apps");
                if (!appsExpected.equals(appsExisting)) {
                    return new k_2.b_2(false, StringHelper.concat("apps(com.milevo.android.data.model.App).\n Expected:\n", appsExpected, "\n Found:\n", appsExisting));
                }
                // Two columns. eventId is the key, and seguirViendoSeconds goes through
                // ImageLoader.e as the last column.
                HashMap playbacksColumns = new HashMap(2);
                playbacksColumns.put("eventId", new c_2.a_2("eventId", "TEXT", true, 1, null, 1));
                HashSet playbacksForeignKeys = ImageLoader.e(playbacksColumns, "seguirViendoSeconds", new c_2.a_2("seguirViendoSeconds", "INTEGER", true, 0, null, 1), 0);
                c_2 playbacksExpected = new c_2("user_playbacks", playbacksColumns, playbacksForeignKeys, new HashSet(0));
                c_2 playbacksExisting = c_2.a(db, "user_playbacks");
                if (!playbacksExpected.equals(playbacksExisting)) {
                    return new k_2.b_2(false, StringHelper.concat("user_playbacks(com.milevo.android.data.entity.user.UserPlaybackEntity).\n Expected:\n", playbacksExpected, "\n Found:\n", playbacksExisting));
                }
                HashMap channelListColumns = new HashMap(3);
                channelListColumns.put("dial", new c_2.a_2("dial", "INTEGER", true, 1, null, 1));
                channelListColumns.put("channelName", new c_2.a_2("channelName", "TEXT", true, 0, null, 1));
                HashSet channelListForeignKeys = ImageLoader.e(channelListColumns, "hidden", new c_2.a_2("hidden", "INTEGER", true, 0, null, 1), 0);
                c_2 channelListExpected = new c_2("user_channel_list", channelListColumns, channelListForeignKeys, new HashSet(0));
                c_2 channelListExisting = c_2.a(db, "user_channel_list");
                if (!channelListExpected.equals(channelListExisting)) {
                    return new k_2.b_2(false, StringHelper.concat("user_channel_list(com.milevo.android.data.entity.channel.UserChannelListItemEntity).\n Expected:\n", channelListExpected, "\n Found:\n", channelListExisting));
                }
                HashMap keyConfigColumns = new HashMap(2);
                keyConfigColumns.put("keyCode", new c_2.a_2("keyCode", "INTEGER", true, 1, null, 1));
                HashSet keyConfigForeignKeys = ImageLoader.e(keyConfigColumns, "packageName", new c_2.a_2("packageName", "TEXT", true, 0, null, 1), 0);
                c_2 keyConfigExpected = new c_2("app_key_configuration", keyConfigColumns, keyConfigForeignKeys, new HashSet(0));
                c_2 keyConfigExisting = c_2.a(db, "app_key_configuration");
                if (!keyConfigExpected.equals(keyConfigExisting)) {
                    return new k_2.b_2(false, StringHelper.concat("app_key_configuration(com.milevo.android.data.entity.user.AppKeyConfigurationEntity).\n Expected:\n", keyConfigExpected, "\n Found:\n", keyConfigExisting));
                }
                // Columns match the plans CREATE statement without any prefix.
                HashMap plansColumns = new HashMap(44);
                plansColumns.put("id", new c_2.a_2("id", "TEXT", true, 0, null, 1));
                // code carries the primary key position 1, while id is NOT NULL but 0. This
                // follows from PRIMARY KEY(`code`) in a().
                plansColumns.put("code", new c_2.a_2("code", "TEXT", true, 1, null, 1));
                plansColumns.put("name", new c_2.a_2("name", "TEXT", true, 0, null, 1));
                plansColumns.put("allowedDevices", new c_2.a_2("allowedDevices", "INTEGER", true, 0, null, 1));
                plansColumns.put("isFree", new c_2.a_2("isFree", "INTEGER", false, 0, null, 1));
                plansColumns.put("powerSaving", new c_2.a_2("powerSaving", "INTEGER", false, 0, null, 1));
                plansColumns.put("anonymous", new c_2.a_2("anonymous", "INTEGER", true, 0, null, 1));
                plansColumns.put("offerClaim", new c_2.a_2("offerClaim", "TEXT", false, 0, null, 1));
                plansColumns.put("offerSubClaim", new c_2.a_2("offerSubClaim", "TEXT", false, 0, null, 1));
                plansColumns.put("upgradeButtonText", new c_2.a_2("upgradeButtonText", "TEXT", false, 0, null, 1));
                plansColumns.put("upgradeLink", new c_2.a_2("upgradeLink", "TEXT", false, 0, null, 1));
                plansColumns.put("offerIcon", new c_2.a_2("offerIcon", "TEXT", false, 0, null, 1));
                plansColumns.put("badge", new c_2.a_2("badge", "TEXT", false, 0, null, 1));
                plansColumns.put("colorHex", new c_2.a_2("colorHex", "TEXT", false, 0, null, 1));
                plansColumns.put("defaultChannel", new c_2.a_2("defaultChannel", "TEXT", false, 0, null, 1));
                plansColumns.put("channelCodes", new c_2.a_2("channelCodes", "TEXT", false, 0, null, 1));
                plansColumns.put("incremental", new c_2.a_2("incremental", "INTEGER", false, 0, null, 1));
                plansColumns.put("up_id", new c_2.a_2("up_id", "TEXT", true, 0, null, 1));
                plansColumns.put("up_code", new c_2.a_2("up_code", "TEXT", true, 0, null, 1));
                plansColumns.put("up_name", new c_2.a_2("up_name", "TEXT", true, 0, null, 1));
                plansColumns.put("up_calviBex", new c_2.a_2("up_calviBex", "INTEGER", true, 0, null, 1));
                plansColumns.put("up_allowRecord", new c_2.a_2("up_allowRecord", "INTEGER", true, 0, null, 1));
                plansColumns.put("up_timeShift", new c_2.a_2("up_timeShift", "INTEGER", false, 0, null, 1));
                plansColumns.put("up_startOver", new c_2.a_2("up_startOver", "INTEGER", true, 0, null, 1));
                plansColumns.put("up_chromecast", new c_2.a_2("up_chromecast", "INTEGER", true, 0, null, 1));
                plansColumns.put("up_channelOrdering", new c_2.a_2("up_channelOrdering", "INTEGER", true, 0, null, 1));
                plansColumns.put("up_p2p", new c_2.a_2("up_p2p", "INTEGER", false, 0, null, 1));
                plansColumns.put("ad_enabled", new c_2.a_2("ad_enabled", "INTEGER", false, 0, null, 1));
                plansColumns.put("ad_adsProvider_code", new c_2.a_2("ad_adsProvider_code", "TEXT", false, 0, null, 1));
                plansColumns.put("ad_adsProvider_endpoint", new c_2.a_2("ad_adsProvider_endpoint", "TEXT", false, 0, null, 1));
                plansColumns.put("ad_sections_vastTags_list", new c_2.a_2("ad_sections_vastTags_list", "TEXT", false, 0, null, 1));
                plansColumns.put("ad_sections_impressions_periodicity", new c_2.a_2("ad_sections_impressions_periodicity", "TEXT", false, 0, null, 1));
                plansColumns.put("ad_sections_impressions_number", new c_2.a_2("ad_sections_impressions_number", "INTEGER", false, 0, null, 1));
                plansColumns.put("ad_sections_window_minDuration", new c_2.a_2("ad_sections_window_minDuration", "INTEGER", false, 0, null, 1));
                plansColumns.put("ad_sections_window_maxDuration", new c_2.a_2("ad_sections_window_maxDuration", "INTEGER", false, 0, null, 1));
                plansColumns.put("ad_sections_adsNumPrerolsBvod_u7d", new c_2.a_2("ad_sections_adsNumPrerolsBvod_u7d", "INTEGER", false, 0, null, 1));
                plansColumns.put("ad_sections_adsNumPrerolsBvod_npvr", new c_2.a_2("ad_sections_adsNumPrerolsBvod_npvr", "INTEGER", false, 0, null, 1));
                plansColumns.put("ad_sections_adsNumPrerolsBvod_restart", new c_2.a_2("ad_sections_adsNumPrerolsBvod_restart", "INTEGER", false, 0, null, 1));
                plansColumns.put("ad_sections_adsNumPrerolsFvod_vod", new c_2.a_2("ad_sections_adsNumPrerolsFvod_vod", "INTEGER", false, 0, null, 1));
                plansColumns.put("ad_sectionChannels_impressions_periodicity", new c_2.a_2("ad_sectionChannels_impressions_periodicity", "TEXT", false, 0, null, 1));
                plansColumns.put("ad_sectionChannels_impressions_number", new c_2.a_2("ad_sectionChannels_impressions_number", "INTEGER", false, 0, null, 1));
                plansColumns.put("subscription_planExpires", new c_2.a_2("subscription_planExpires", "INTEGER", false, 0, null, 1));
                plansColumns.put("subscription_parentAmazonSku", new c_2.a_2("subscription_parentAmazonSku", "TEXT", false, 0, null, 1));
                HashSet plansForeignKeys = ImageLoader.e(plansColumns, "subscription_subscriptionPeriodicity", new c_2.a_2("subscription_subscriptionPeriodicity", "TEXT", false, 0, null, 1), 0);
                c_2 plansExpected = new c_2("plans", plansColumns, plansForeignKeys, new HashSet(0));
                c_2 plansExisting = c_2.a(db, "plans");
                if (!plansExpected.equals(plansExisting)) {
                    return new k_2.b_2(false, StringHelper.concat("plans(com.milevo.android.data.entity.user.UserPlanEntity).\n Expected:\n", plansExpected, "\n Found:\n", plansExisting));
                }
                // The first twelve columns belong to the addon itself and are nullable apart from
                // id. The rest repeat the plans columns under the plan_ prefix.
                HashMap addonsColumns = new HashMap(56);
                addonsColumns.put("id", new c_2.a_2("id", "TEXT", true, 1, null, 1));
                addonsColumns.put("code", new c_2.a_2("code", "TEXT", false, 0, null, 1));
                addonsColumns.put("title", new c_2.a_2("title", "TEXT", false, 0, null, 1));
                addonsColumns.put("name", new c_2.a_2("name", "TEXT", false, 0, null, 1));
                addonsColumns.put("description", new c_2.a_2("description", "TEXT", false, 0, null, 1));
                addonsColumns.put("planId", new c_2.a_2("planId", "TEXT", false, 0, null, 1));
                addonsColumns.put("logoColor", new c_2.a_2("logoColor", "TEXT", false, 0, null, 1));
                addonsColumns.put("offerClaim", new c_2.a_2("offerClaim", "TEXT", false, 0, null, 1));
                addonsColumns.put("controlParental", new c_2.a_2("controlParental", "INTEGER", false, 0, null, 1));
                addonsColumns.put("images_background", new c_2.a_2("images_background", "TEXT", false, 0, null, 1));
                addonsColumns.put("images_poster", new c_2.a_2("images_poster", "TEXT", false, 0, null, 1));
                addonsColumns.put("images_photo", new c_2.a_2("images_photo", "TEXT", false, 0, null, 1));
                // plan_id, plan_code and plan_name are NOT NULL, as id, code and name are in
                // plans. An addon row therefore cannot be stored without its plan's core fields.
                addonsColumns.put("plan_id", new c_2.a_2("plan_id", "TEXT", true, 0, null, 1));
                addonsColumns.put("plan_code", new c_2.a_2("plan_code", "TEXT", true, 0, null, 1));
                addonsColumns.put("plan_name", new c_2.a_2("plan_name", "TEXT", true, 0, null, 1));
                addonsColumns.put("plan_allowedDevices", new c_2.a_2("plan_allowedDevices", "INTEGER", true, 0, null, 1));
                addonsColumns.put("plan_isFree", new c_2.a_2("plan_isFree", "INTEGER", false, 0, null, 1));
                addonsColumns.put("plan_powerSaving", new c_2.a_2("plan_powerSaving", "INTEGER", false, 0, null, 1));
                addonsColumns.put("plan_anonymous", new c_2.a_2("plan_anonymous", "INTEGER", true, 0, null, 1));
                addonsColumns.put("plan_offerClaim", new c_2.a_2("plan_offerClaim", "TEXT", false, 0, null, 1));
                addonsColumns.put("plan_offerSubClaim", new c_2.a_2("plan_offerSubClaim", "TEXT", false, 0, null, 1));
                addonsColumns.put("plan_upgradeButtonText", new c_2.a_2("plan_upgradeButtonText", "TEXT", false, 0, null, 1));
                addonsColumns.put("plan_upgradeLink", new c_2.a_2("plan_upgradeLink", "TEXT", false, 0, null, 1));
                addonsColumns.put("plan_offerIcon", new c_2.a_2("plan_offerIcon", "TEXT", false, 0, null, 1));
                addonsColumns.put("plan_badge", new c_2.a_2("plan_badge", "TEXT", false, 0, null, 1));
                addonsColumns.put("plan_colorHex", new c_2.a_2("plan_colorHex", "TEXT", false, 0, null, 1));
                addonsColumns.put("plan_defaultChannel", new c_2.a_2("plan_defaultChannel", "TEXT", false, 0, null, 1));
                addonsColumns.put("plan_channelCodes", new c_2.a_2("plan_channelCodes", "TEXT", false, 0, null, 1));
                addonsColumns.put("plan_incremental", new c_2.a_2("plan_incremental", "INTEGER", false, 0, null, 1));
                addonsColumns.put("plan_up_id", new c_2.a_2("plan_up_id", "TEXT", true, 0, null, 1));
                addonsColumns.put("plan_up_code", new c_2.a_2("plan_up_code", "TEXT", true, 0, null, 1));
                addonsColumns.put("plan_up_name", new c_2.a_2("plan_up_name", "TEXT", true, 0, null, 1));
                addonsColumns.put("plan_up_calviBex", new c_2.a_2("plan_up_calviBex", "INTEGER", true, 0, null, 1));
                addonsColumns.put("plan_up_allowRecord", new c_2.a_2("plan_up_allowRecord", "INTEGER", true, 0, null, 1));
                addonsColumns.put("plan_up_timeShift", new c_2.a_2("plan_up_timeShift", "INTEGER", false, 0, null, 1));
                addonsColumns.put("plan_up_startOver", new c_2.a_2("plan_up_startOver", "INTEGER", true, 0, null, 1));
                addonsColumns.put("plan_up_chromecast", new c_2.a_2("plan_up_chromecast", "INTEGER", true, 0, null, 1));
                addonsColumns.put("plan_up_channelOrdering", new c_2.a_2("plan_up_channelOrdering", "INTEGER", true, 0, null, 1));
                addonsColumns.put("plan_up_p2p", new c_2.a_2("plan_up_p2p", "INTEGER", false, 0, null, 1));
                addonsColumns.put("plan_ad_enabled", new c_2.a_2("plan_ad_enabled", "INTEGER", false, 0, null, 1));
                addonsColumns.put("plan_ad_adsProvider_code", new c_2.a_2("plan_ad_adsProvider_code", "TEXT", false, 0, null, 1));
                addonsColumns.put("plan_ad_adsProvider_endpoint", new c_2.a_2("plan_ad_adsProvider_endpoint", "TEXT", false, 0, null, 1));
                addonsColumns.put("plan_ad_sections_vastTags_list", new c_2.a_2("plan_ad_sections_vastTags_list", "TEXT", false, 0, null, 1));
                addonsColumns.put("plan_ad_sections_impressions_periodicity", new c_2.a_2("plan_ad_sections_impressions_periodicity", "TEXT", false, 0, null, 1));
                addonsColumns.put("plan_ad_sections_impressions_number", new c_2.a_2("plan_ad_sections_impressions_number", "INTEGER", false, 0, null, 1));
                addonsColumns.put("plan_ad_sections_window_minDuration", new c_2.a_2("plan_ad_sections_window_minDuration", "INTEGER", false, 0, null, 1));
                addonsColumns.put("plan_ad_sections_window_maxDuration", new c_2.a_2("plan_ad_sections_window_maxDuration", "INTEGER", false, 0, null, 1));
                addonsColumns.put("plan_ad_sections_adsNumPrerolsBvod_u7d", new c_2.a_2("plan_ad_sections_adsNumPrerolsBvod_u7d", "INTEGER", false, 0, null, 1));
                addonsColumns.put("plan_ad_sections_adsNumPrerolsBvod_npvr", new c_2.a_2("plan_ad_sections_adsNumPrerolsBvod_npvr", "INTEGER", false, 0, null, 1));
                addonsColumns.put("plan_ad_sections_adsNumPrerolsBvod_restart", new c_2.a_2("plan_ad_sections_adsNumPrerolsBvod_restart", "INTEGER", false, 0, null, 1));
                addonsColumns.put("plan_ad_sections_adsNumPrerolsFvod_vod", new c_2.a_2("plan_ad_sections_adsNumPrerolsFvod_vod", "INTEGER", false, 0, null, 1));
                addonsColumns.put("plan_ad_sectionChannels_impressions_periodicity", new c_2.a_2("plan_ad_sectionChannels_impressions_periodicity", "TEXT", false, 0, null, 1));
                addonsColumns.put("plan_ad_sectionChannels_impressions_number", new c_2.a_2("plan_ad_sectionChannels_impressions_number", "INTEGER", false, 0, null, 1));
                addonsColumns.put("plan_subscription_planExpires", new c_2.a_2("plan_subscription_planExpires", "INTEGER", false, 0, null, 1));
                addonsColumns.put("plan_subscription_parentAmazonSku", new c_2.a_2("plan_subscription_parentAmazonSku", "TEXT", false, 0, null, 1));
                HashSet addonsForeignKeys = ImageLoader.e(addonsColumns, "plan_subscription_subscriptionPeriodicity", new c_2.a_2("plan_subscription_subscriptionPeriodicity", "TEXT", false, 0, null, 1), 0);
                c_2 addonsExpected = new c_2("addons", addonsColumns, addonsForeignKeys, new HashSet(0));
                c_2 addonsExisting = c_2.a(db, "addons");
                // addons is the last table checked, so only a match here produces the passing
                // result with a null message.
                return !addonsExpected.equals(addonsExisting) ? new k_2.b_2(false, StringHelper.concat("addons(com.milevo.android.data.entity.user.AddonDetailEntity).\n Expected:\n", addonsExpected, "\n Found:\n", addonsExisting)) : new k_2.b_2(true, null);
            }
        }, "df4f848bcea7d1094eef16551f9923e5", "caf4f6206779a6b9c434fe35556c168e");
        // The helper is assembled from configuration.a, configuration.b and the callback above. It
        // is then built by configuration.c, so no helper of its own is created here.
        n4.c_2.b_2.a_2 builder = n4.c_2.b_2.a(configuration.a);
        builder.b = configuration.b;
        builder.c = openHelperCallback;
        return configuration.c.a(builder.a());
    }

    /**
     * The map argument is not read. Every call returns a new list holding the single
     * DatabaseMigration(3).
     */
    @Override
    public final List<j4.a_2> g(Map<Class<? extends y.d_2>, y.d_2> map) {
        return new ArrayList(Arrays.asList(new DatabaseMigration(3)));
    }

    /**
     * Returns a new empty set on every call.
     */
    @Override
    public final Set<Class<? extends y.d_2>> i() {
        return new HashSet();
    }

    /**
     * Returns a new empty map on every call.
     */
    @Override
    public final Map<Class<?>, List<Class<?>>> j() {
        return new HashMap();
    }
}

/*
 * Implements the Room database for the user store: it creates, drops, validates, observes and
 * empties ten tables at schema version 43. createOpenHelper wraps an anonymous
 * RoomOpenHelper.Delegate in a RoomOpenHelper and passes it, with the configured context and name,
 * to the configured SQLite helper factory. Room then calls the delegate to create tables on a
 * fresh file, to prepare a migration, and to check the stored schema against the expected one. On
 * each open, onOpen stores the database and starts the invalidation tracker before user callbacks
 * run. The table names in the tracker, the CREATE, DROP and DELETE statements and the validation
 * blocks must all name the same ten tables.
 */
package com.milevo.android.data.persistance.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;





/**
 * Concrete Room database. mDatabase and mCallbacks are not declared here; they come from the
 * parent chain and are read or set by the delegate's callbacks. No table declares a foreign key,
 * so the order of the DELETE and DROP statements does not matter.
 */
public final class UsersDatabase_Impl extends UsersDatabase {
    /**
     * Builds the tracker Room uses to tell observers which tables changed after a write. It needs
     * the same table names that createAllTables makes.
     */
    @Override
    protected final androidx.room.InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so no table name is mapped to another table and no view is tied to
        // these tables. Only the ten names listed here are tracked; a new table must be added to
        // this list as well as to createAllTables, dropAllTables, clearAllTables and
        // onValidateSchema.
        return new androidx.room.InvalidationTracker(this, new HashMap(0), new HashMap(0), "users", "user_config", "secure_access", "recordings", "apps", "user_playbacks", "user_channel_list", "app_key_configuration", "plans", "addons");
    }

    /**
     * Returns the helper that opens the file and drives creation, migration and validation through
     * the delegate below; Room calls it once while building the database object.
     */
    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 43 is the schema version the delegate describes; a file at 42 is brought up by the auto
        // migration from getAutoMigrations. The first trailing string is the identity hash and
        // must match the value that createAllTables writes into room_master_table, and the second
        // is the legacy hash RoomOpenHelper also accepts.
        RoomOpenHelper openHelperCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(43) {
            // Runs on a new empty file, and after dropAllTables when Room rebuilds the schema
            // destructively, so each statement uses IF NOT EXISTS.
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // The helper factory must yield FrameworkSQLiteDatabase instances; any other
                // SupportSQLiteDatabase makes this cast throw ClassCastException before a table is
                // created.
                FrameworkSQLiteDatabase database = (FrameworkSQLiteDatabase) db;
                // users is keyed on the integer userid. The columns after pinEnabled are grouped
                // by prefix (carrier_, user_plan_, user_plan_up_, user_plan_ad_,
                // user_plan_subscription_, currentPlanSubscription_, parental_) and all sit in the
                // same row. Each NOT NULL here must match a true notNull flag in onValidateSchema,
                // or every open reports a mismatch.
                execAll(database, "CREATE TABLE IF NOT EXISTS `users` (`userid` INTEGER NOT NULL, `id` TEXT NOT NULL, `token` TEXT NOT NULL, `status` TEXT NOT NULL, `username` TEXT NOT NULL, `name` TEXT NOT NULL, `email` TEXT NOT NULL, `postcode` TEXT NOT NULL, `city` TEXT, `lang` TEXT NOT NULL, `paired` INTEGER, `conditionsAccepted` INTEGER, `changePassword` INTEGER NOT NULL, `mobile` TEXT, `updated` INTEGER NOT NULL, `autoStart` INTEGER NOT NULL, `anonymousUserId` TEXT, `isAmazonUserAccount` INTEGER NOT NULL, `amazonUserId` TEXT, `amazonToken` TEXT, `isGoogleUserAccount` INTEGER NOT NULL, `googleUserId` TEXT, `googleToken` TEXT, `extraPlans` TEXT, `norvaRen` INTEGER, `pinEnabled` INTEGER, `carrier_uid` INTEGER NOT NULL, `carrier_id` TEXT NOT NULL, `carrier_code` TEXT NOT NULL, `carrier_name` TEXT NOT NULL, `carrier_isHotel` INTEGER, `carrier_logo` TEXT NOT NULL, `carrier_logoGris` TEXT, `carrier_logoBlanco` TEXT NOT NULL, `carrier_logoServicio` TEXT, `carrier_urlWipeOut` TEXT, `carrier_imageMultimedia` TEXT, `carrier_imageHello` TEXT, `carrier_urlQR` TEXT, `carrier_urlPms` TEXT, `carrier_urlServices` TEXT, `carrier_isP2P` INTEGER, `carrier_languages` TEXT, `carrier_autoStart` INTEGER NOT NULL, `carrier_freemiumFilter` INTEGER, `carrier_upgradeLandingUrl` TEXT, `carrier_moreContentEnabled` INTEGER, `carrier_mySpaceEnabled` INTEGER, `carrier_iapGoogleEnabled` INTEGER, `carrier_background_name` TEXT, `carrier_background_backgroundImg` TEXT, `carrier_background_backgroundImgCard` TEXT, `carrier_p2p_isP2P` INTEGER, `carrier_p2p_platforms` TEXT, `carrier_cdnBalancer_active` INTEGER, `carrier_cdnBalancer_platforms` TEXT, `user_plan_id` TEXT NOT NULL, `user_plan_code` TEXT NOT NULL, `user_plan_name` TEXT NOT NULL, `user_plan_allowedDevices` INTEGER NOT NULL, `user_plan_isFree` INTEGER, `user_plan_powerSaving` INTEGER, `user_plan_anonymous` INTEGER NOT NULL, `user_plan_offerClaim` TEXT, `user_plan_offerSubClaim` TEXT, `user_plan_upgradeButtonText` TEXT, `user_plan_upgradeLink` TEXT, `user_plan_offerIcon` TEXT, `user_plan_badge` TEXT, `user_plan_colorHex` TEXT, `user_plan_defaultChannel` TEXT, `user_plan_channelCodes` TEXT, `user_plan_incremental` INTEGER, `user_plan_up_id` TEXT NOT NULL, `user_plan_up_code` TEXT NOT NULL, `user_plan_up_name` TEXT NOT NULL, `user_plan_up_calviBex` INTEGER NOT NULL, `user_plan_up_allowRecord` INTEGER NOT NULL, `user_plan_up_timeShift` INTEGER, `user_plan_up_startOver` INTEGER NOT NULL, `user_plan_up_chromecast` INTEGER NOT NULL, `user_plan_up_channelOrdering` INTEGER NOT NULL, `user_plan_up_p2p` INTEGER, `user_plan_ad_enabled` INTEGER, `user_plan_ad_adsProvider_code` TEXT, `user_plan_ad_adsProvider_endpoint` TEXT, `user_plan_ad_sections_vastTags_list` TEXT, `user_plan_ad_sections_impressions_periodicity` TEXT, `user_plan_ad_sections_impressions_number` INTEGER, `user_plan_ad_sections_window_minDuration` INTEGER, `user_plan_ad_sections_window_maxDuration` INTEGER, `user_plan_ad_sections_adsNumPrerolsBvod_u7d` INTEGER, `user_plan_ad_sections_adsNumPrerolsBvod_npvr` INTEGER, `user_plan_ad_sections_adsNumPrerolsBvod_restart` INTEGER, `user_plan_ad_sections_adsNumPrerolsFvod_vod` INTEGER, `user_plan_ad_sectionChannels_impressions_periodicity` TEXT, `user_plan_ad_sectionChannels_impressions_number` INTEGER, `user_plan_subscription_planExpires` INTEGER, `user_plan_subscription_parentAmazonSku` TEXT, `user_plan_subscription_subscriptionPeriodicity` TEXT, `currentPlanSubscription_packageName` TEXT, `currentPlanSubscription_orderId` TEXT, `currentPlanSubscription_status` TEXT, `currentPlanSubscription_beginDate` TEXT, `currentPlanSubscription_nextRenewal` TEXT, `currentPlanSubscription_planId` TEXT, `currentPlanSubscription_plan` TEXT, `currentPlanSubscription_paymentDate` TEXT, `currentPlanSubscription_firstPaymentDate` TEXT, `currentPlanSubscription_periodicity` INTEGER, `currentPlanSubscription_paymentMethod` TEXT, `currentPlanSubscription_createdByProductCheckout` TEXT, `currentPlanSubscription_paymentStatus` TEXT, `currentPlanSubscription_incrementalPlans` TEXT, `parental_enabled` INTEGER, `parental_pin` TEXT, `parental_age` TEXT, `parental_filterAdultChannels` INTEGER, `parental_timeFrames` TEXT, PRIMARY KEY(`userid`))", "CREATE TABLE IF NOT EXISTS `user_config` (`id` INTEGER NOT NULL, `urlRegister` TEXT, `urlAccount` TEXT, `urlHelp` TEXT NOT NULL, `urlPrivacy` TEXT NOT NULL, `urlControlParental` TEXT, `urlForgotPassword` TEXT NOT NULL, `urlFAQs` TEXT NOT NULL, `baseImgUrl` TEXT NOT NULL, `widevine_channelLicense` TEXT NOT NULL, `widevine_vodLicense` TEXT NOT NULL, `widevine_freeChannelLicense` TEXT NOT NULL, `widevine_freeVodLicense` TEXT NOT NULL, PRIMARY KEY(`id`))", "CREATE TABLE IF NOT EXISTS `secure_access` (`token` TEXT NOT NULL, `userId` TEXT NOT NULL, `username` TEXT NOT NULL, `pk` INTEGER NOT NULL, PRIMARY KEY(`pk`))", "CREATE TABLE IF NOT EXISTS `recordings` (`id` TEXT NOT NULL, `eventId` TEXT NOT NULL, `status` INTEGER NOT NULL, `serieId` TEXT, `seasonId` TEXT, `episode` INTEGER, `type` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // The column order in apps is a SQL keyword, which is why every name is wrapped in
                // backticks; validation uses the bare name. user_playbacks, user_channel_list and
                // app_key_configuration each have a single key column of their own.
                execAll(database, "CREATE TABLE IF NOT EXISTS `apps` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `order` INTEGER NOT NULL, `url` TEXT NOT NULL, `urlFireTv` TEXT, `mobilePackageName` TEXT, `packageNameFireTv` TEXT, `packageName` TEXT NOT NULL, `ratingEditorial` REAL NOT NULL, `logo` TEXT NOT NULL, `logoBlanco` TEXT, `image` TEXT, `featured` INTEGER NOT NULL, `compatibleDevices` TEXT, PRIMARY KEY(`id`))", "CREATE TABLE IF NOT EXISTS `user_playbacks` (`eventId` TEXT NOT NULL, `seguirViendoSeconds` INTEGER NOT NULL, PRIMARY KEY(`eventId`))", "CREATE TABLE IF NOT EXISTS `user_channel_list` (`dial` INTEGER NOT NULL, `channelName` TEXT NOT NULL, `hidden` INTEGER NOT NULL, PRIMARY KEY(`dial`))", "CREATE TABLE IF NOT EXISTS `app_key_configuration` (`keyCode` INTEGER NOT NULL, `packageName` TEXT NOT NULL, PRIMARY KEY(`keyCode`))");
                // plans is keyed on code, not on id, unlike addons, which is keyed on id. The last
                // two statements make Room's bookkeeping table and store the identity hash; INSERT
                // OR REPLACE keeps a single row under id 42 when this runs again.
                execAll(database, "CREATE TABLE IF NOT EXISTS `plans` (`id` TEXT NOT NULL, `code` TEXT NOT NULL, `name` TEXT NOT NULL, `allowedDevices` INTEGER NOT NULL, `isFree` INTEGER, `powerSaving` INTEGER, `anonymous` INTEGER NOT NULL, `offerClaim` TEXT, `offerSubClaim` TEXT, `upgradeButtonText` TEXT, `upgradeLink` TEXT, `offerIcon` TEXT, `badge` TEXT, `colorHex` TEXT, `defaultChannel` TEXT, `channelCodes` TEXT, `incremental` INTEGER, `up_id` TEXT NOT NULL, `up_code` TEXT NOT NULL, `up_name` TEXT NOT NULL, `up_calviBex` INTEGER NOT NULL, `up_allowRecord` INTEGER NOT NULL, `up_timeShift` INTEGER, `up_startOver` INTEGER NOT NULL, `up_chromecast` INTEGER NOT NULL, `up_channelOrdering` INTEGER NOT NULL, `up_p2p` INTEGER, `ad_enabled` INTEGER, `ad_adsProvider_code` TEXT, `ad_adsProvider_endpoint` TEXT, `ad_sections_vastTags_list` TEXT, `ad_sections_impressions_periodicity` TEXT, `ad_sections_impressions_number` INTEGER, `ad_sections_window_minDuration` INTEGER, `ad_sections_window_maxDuration` INTEGER, `ad_sections_adsNumPrerolsBvod_u7d` INTEGER, `ad_sections_adsNumPrerolsBvod_npvr` INTEGER, `ad_sections_adsNumPrerolsBvod_restart` INTEGER, `ad_sections_adsNumPrerolsFvod_vod` INTEGER, `ad_sectionChannels_impressions_periodicity` TEXT, `ad_sectionChannels_impressions_number` INTEGER, `subscription_planExpires` INTEGER, `subscription_parentAmazonSku` TEXT, `subscription_subscriptionPeriodicity` TEXT, PRIMARY KEY(`code`))", "CREATE TABLE IF NOT EXISTS `addons` (`id` TEXT NOT NULL, `code` TEXT, `title` TEXT, `name` TEXT, `description` TEXT, `planId` TEXT, `logoColor` TEXT, `offerClaim` TEXT, `controlParental` INTEGER, `images_background` TEXT, `images_poster` TEXT, `images_photo` TEXT, `plan_id` TEXT NOT NULL, `plan_code` TEXT NOT NULL, `plan_name` TEXT NOT NULL, `plan_allowedDevices` INTEGER NOT NULL, `plan_isFree` INTEGER, `plan_powerSaving` INTEGER, `plan_anonymous` INTEGER NOT NULL, `plan_offerClaim` TEXT, `plan_offerSubClaim` TEXT, `plan_upgradeButtonText` TEXT, `plan_upgradeLink` TEXT, `plan_offerIcon` TEXT, `plan_badge` TEXT, `plan_colorHex` TEXT, `plan_defaultChannel` TEXT, `plan_channelCodes` TEXT, `plan_incremental` INTEGER, `plan_up_id` TEXT NOT NULL, `plan_up_code` TEXT NOT NULL, `plan_up_name` TEXT NOT NULL, `plan_up_calviBex` INTEGER NOT NULL, `plan_up_allowRecord` INTEGER NOT NULL, `plan_up_timeShift` INTEGER, `plan_up_startOver` INTEGER NOT NULL, `plan_up_chromecast` INTEGER NOT NULL, `plan_up_channelOrdering` INTEGER NOT NULL, `plan_up_p2p` INTEGER, `plan_ad_enabled` INTEGER, `plan_ad_adsProvider_code` TEXT, `plan_ad_adsProvider_endpoint` TEXT, `plan_ad_sections_vastTags_list` TEXT, `plan_ad_sections_impressions_periodicity` TEXT, `plan_ad_sections_impressions_number` INTEGER, `plan_ad_sections_window_minDuration` INTEGER, `plan_ad_sections_window_maxDuration` INTEGER, `plan_ad_sections_adsNumPrerolsBvod_u7d` INTEGER, `plan_ad_sections_adsNumPrerolsBvod_npvr` INTEGER, `plan_ad_sections_adsNumPrerolsBvod_restart` INTEGER, `plan_ad_sections_adsNumPrerolsFvod_vod` INTEGER, `plan_ad_sectionChannels_impressions_periodicity` TEXT, `plan_ad_sectionChannels_impressions_number` INTEGER, `plan_subscription_planExpires` INTEGER, `plan_subscription_parentAmazonSku` TEXT, `plan_subscription_subscriptionPeriodicity` TEXT, PRIMARY KEY(`id`))", "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)", "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'df4f848bcea7d1094eef16551f9923e5')");
            }

            // Room calls this before createAllTables when it discards the data on a version it
            // cannot migrate. It removes the ten user tables but leaves room_master_table in
            // place.
            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                FrameworkSQLiteDatabase database = (FrameworkSQLiteDatabase) db;
                // Each DROP uses IF EXISTS, so a file that lacks some tables, for example one from
                // an older version, does not stop the rest from being dropped.
                execAll(database, "DROP TABLE IF EXISTS `users`", "DROP TABLE IF EXISTS `user_config`", "DROP TABLE IF EXISTS `secure_access`", "DROP TABLE IF EXISTS `recordings`");
                execAll(database, "DROP TABLE IF EXISTS `apps`", "DROP TABLE IF EXISTS `user_playbacks`", "DROP TABLE IF EXISTS `user_channel_list`", "DROP TABLE IF EXISTS `app_key_configuration`");
                // plans and addons are dropped by direct execSQL calls; the effect is the same as
                // passing them through execAll.
                database.execSQL("DROP TABLE IF EXISTS `plans`");
                database.execSQL("DROP TABLE IF EXISTS `addons`");
                // mCallbacks may be null when no callback was registered, which the check handles.
                // Each registered callback is only checked for null here and none of its methods
                // is called; a null entry throws NullPointerException after all ten tables are
                // gone.
                List list = UsersDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) list) {
                        Objects.requireNonNull(callback);
                    }
                }
            }

            // Runs after createAllTables on a new file. The loop only checks each registered
            // callback for null and calls none of its methods.
            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                List list = UsersDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) list) {
                        Objects.requireNonNull(callback);
                    }
                }
            }

            // Runs on every open, after creation or migration and validation have finished.
            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // The database must be stored before the tracker starts, because the tracker and
                // later queries read it through this object.
                UsersDatabase_Impl.this.mDatabase = db;
                // Sets up the tracker's bookkeeping on this connection; without it, writes to the
                // ten tables would not reach observers.
                UsersDatabase_Impl.this.internalInitInvalidationTracker(db);
                // Registered callbacks run last, so they see a stored database and a live tracker;
                // a null list means none were registered.
                List list = UsersDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) list) {
                        callback.onOpen(db);
                    }
                }
            }

            // Nothing is done after a migration; validation still follows in RoomOpenHelper.
            @Override
            public final void onPostMigrate(SupportSQLiteDatabase db) {
            }

            // Drops the FTS sync triggers before migrating and does nothing else.
            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Builds, for each table in the order users, user_config, secure_access, recordings,
            // apps, user_playbacks, user_channel_list, app_key_configuration, plans, addons, the
            // expected TableInfo and compares it with what TableInfo.read finds in the file. The
            // first mismatch returns false with a message naming the table and its entity class,
            // and later tables are not checked. A false result makes RoomOpenHelper fail the open
            // with that message.
            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The initial capacity equals the column count: 118 put calls plus the one in
                // putLastColumn make 119. The number only sizes the map; a wrong value would not
                // change the comparison.
                HashMap usersColumns = new HashMap(119);
                // Column arguments are name, SQL type, notNull, position in the primary key,
                // default value and a source flag. userid gets true and 1 because the CREATE
                // statement has it INTEGER NOT NULL and as the only PRIMARY KEY column; non-key
                // columns carry 0.
                usersColumns.put("userid", new TableInfo.Column("userid", "INTEGER", true, 1, null, 1));
                usersColumns.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, 1));
                usersColumns.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, 1));
                usersColumns.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                usersColumns.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, 1));
                usersColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                usersColumns.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
                usersColumns.put("postcode", new TableInfo.Column("postcode", "TEXT", true, 0, null, 1));
                // city is the first nullable column: TEXT without NOT NULL in CREATE, so notNull
                // is false here. Flipping this flag alone makes every open report users as
                // mismatched.
                usersColumns.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, 1));
                usersColumns.put("lang", new TableInfo.Column("lang", "TEXT", true, 0, null, 1));
                usersColumns.put("paired", new TableInfo.Column("paired", "INTEGER", false, 0, null, 1));
                usersColumns.put("conditionsAccepted", new TableInfo.Column("conditionsAccepted", "INTEGER", false, 0, null, 1));
                usersColumns.put("changePassword", new TableInfo.Column("changePassword", "INTEGER", true, 0, null, 1));
                usersColumns.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, 1));
                usersColumns.put("updated", new TableInfo.Column("updated", "INTEGER", true, 0, null, 1));
                usersColumns.put("autoStart", new TableInfo.Column("autoStart", "INTEGER", true, 0, null, 1));
                usersColumns.put("anonymousUserId", new TableInfo.Column("anonymousUserId", "TEXT", false, 0, null, 1));
                usersColumns.put("isAmazonUserAccount", new TableInfo.Column("isAmazonUserAccount", "INTEGER", true, 0, null, 1));
                usersColumns.put("amazonUserId", new TableInfo.Column("amazonUserId", "TEXT", false, 0, null, 1));
                usersColumns.put("amazonToken", new TableInfo.Column("amazonToken", "TEXT", false, 0, null, 1));
                usersColumns.put("isGoogleUserAccount", new TableInfo.Column("isGoogleUserAccount", "INTEGER", true, 0, null, 1));
                usersColumns.put("googleUserId", new TableInfo.Column("googleUserId", "TEXT", false, 0, null, 1));
                usersColumns.put("googleToken", new TableInfo.Column("googleToken", "TEXT", false, 0, null, 1));
                usersColumns.put("extraPlans", new TableInfo.Column("extraPlans", "TEXT", false, 0, null, 1));
                usersColumns.put("norvaRen", new TableInfo.Column("norvaRen", "INTEGER", false, 0, null, 1));
                usersColumns.put("pinEnabled", new TableInfo.Column("pinEnabled", "INTEGER", false, 0, null, 1));
                // The carrier_ group starts here. Its columns share the users row, and
                // carrier_uid, carrier_id, carrier_code, carrier_name, carrier_logo,
                // carrier_logoBlanco and carrier_autoStart are the NOT NULL members, matching the
                // CREATE statement.
                usersColumns.put("carrier_uid", new TableInfo.Column("carrier_uid", "INTEGER", true, 0, null, 1));
                usersColumns.put("carrier_id", new TableInfo.Column("carrier_id", "TEXT", true, 0, null, 1));
                usersColumns.put("carrier_code", new TableInfo.Column("carrier_code", "TEXT", true, 0, null, 1));
                usersColumns.put("carrier_name", new TableInfo.Column("carrier_name", "TEXT", true, 0, null, 1));
                usersColumns.put("carrier_isHotel", new TableInfo.Column("carrier_isHotel", "INTEGER", false, 0, null, 1));
                usersColumns.put("carrier_logo", new TableInfo.Column("carrier_logo", "TEXT", true, 0, null, 1));
                usersColumns.put("carrier_logoGris", new TableInfo.Column("carrier_logoGris", "TEXT", false, 0, null, 1));
                usersColumns.put("carrier_logoBlanco", new TableInfo.Column("carrier_logoBlanco", "TEXT", true, 0, null, 1));
                usersColumns.put("carrier_logoServicio", new TableInfo.Column("carrier_logoServicio", "TEXT", false, 0, null, 1));
                usersColumns.put("carrier_urlWipeOut", new TableInfo.Column("carrier_urlWipeOut", "TEXT", false, 0, null, 1));
                usersColumns.put("carrier_imageMultimedia", new TableInfo.Column("carrier_imageMultimedia", "TEXT", false, 0, null, 1));
                usersColumns.put("carrier_imageHello", new TableInfo.Column("carrier_imageHello", "TEXT", false, 0, null, 1));
                usersColumns.put("carrier_urlQR", new TableInfo.Column("carrier_urlQR", "TEXT", false, 0, null, 1));
                usersColumns.put("carrier_urlPms", new TableInfo.Column("carrier_urlPms", "TEXT", false, 0, null, 1));
                usersColumns.put("carrier_urlServices", new TableInfo.Column("carrier_urlServices", "TEXT", false, 0, null, 1));
                usersColumns.put("carrier_isP2P", new TableInfo.Column("carrier_isP2P", "INTEGER", false, 0, null, 1));
                usersColumns.put("carrier_languages", new TableInfo.Column("carrier_languages", "TEXT", false, 0, null, 1));
                usersColumns.put("carrier_autoStart", new TableInfo.Column("carrier_autoStart", "INTEGER", true, 0, null, 1));
                usersColumns.put("carrier_freemiumFilter", new TableInfo.Column("carrier_freemiumFilter", "INTEGER", false, 0, null, 1));
                usersColumns.put("carrier_upgradeLandingUrl", new TableInfo.Column("carrier_upgradeLandingUrl", "TEXT", false, 0, null, 1));
                usersColumns.put("carrier_moreContentEnabled", new TableInfo.Column("carrier_moreContentEnabled", "INTEGER", false, 0, null, 1));
                usersColumns.put("carrier_mySpaceEnabled", new TableInfo.Column("carrier_mySpaceEnabled", "INTEGER", false, 0, null, 1));
                usersColumns.put("carrier_iapGoogleEnabled", new TableInfo.Column("carrier_iapGoogleEnabled", "INTEGER", false, 0, null, 1));
                usersColumns.put("carrier_background_name", new TableInfo.Column("carrier_background_name", "TEXT", false, 0, null, 1));
                usersColumns.put("carrier_background_backgroundImg", new TableInfo.Column("carrier_background_backgroundImg", "TEXT", false, 0, null, 1));
                usersColumns.put("carrier_background_backgroundImgCard", new TableInfo.Column("carrier_background_backgroundImgCard", "TEXT", false, 0, null, 1));
                usersColumns.put("carrier_p2p_isP2P", new TableInfo.Column("carrier_p2p_isP2P", "INTEGER", false, 0, null, 1));
                usersColumns.put("carrier_p2p_platforms", new TableInfo.Column("carrier_p2p_platforms", "TEXT", false, 0, null, 1));
                usersColumns.put("carrier_cdnBalancer_active", new TableInfo.Column("carrier_cdnBalancer_active", "INTEGER", false, 0, null, 1));
                usersColumns.put("carrier_cdnBalancer_platforms", new TableInfo.Column("carrier_cdnBalancer_platforms", "TEXT", false, 0, null, 1));
                // The user_plan_ group mirrors the layout of the plans table with the prefix
                // added: up_ columns become user_plan_up_, ad_ columns become user_plan_ad_, and
                // so on. The notNull flags match those of plans column by column.
                usersColumns.put("user_plan_id", new TableInfo.Column("user_plan_id", "TEXT", true, 0, null, 1));
                usersColumns.put("user_plan_code", new TableInfo.Column("user_plan_code", "TEXT", true, 0, null, 1));
                usersColumns.put("user_plan_name", new TableInfo.Column("user_plan_name", "TEXT", true, 0, null, 1));
                usersColumns.put("user_plan_allowedDevices", new TableInfo.Column("user_plan_allowedDevices", "INTEGER", true, 0, null, 1));
                usersColumns.put("user_plan_isFree", new TableInfo.Column("user_plan_isFree", "INTEGER", false, 0, null, 1));
                usersColumns.put("user_plan_powerSaving", new TableInfo.Column("user_plan_powerSaving", "INTEGER", false, 0, null, 1));
                usersColumns.put("user_plan_anonymous", new TableInfo.Column("user_plan_anonymous", "INTEGER", true, 0, null, 1));
                usersColumns.put("user_plan_offerClaim", new TableInfo.Column("user_plan_offerClaim", "TEXT", false, 0, null, 1));
                usersColumns.put("user_plan_offerSubClaim", new TableInfo.Column("user_plan_offerSubClaim", "TEXT", false, 0, null, 1));
                usersColumns.put("user_plan_upgradeButtonText", new TableInfo.Column("user_plan_upgradeButtonText", "TEXT", false, 0, null, 1));
                usersColumns.put("user_plan_upgradeLink", new TableInfo.Column("user_plan_upgradeLink", "TEXT", false, 0, null, 1));
                usersColumns.put("user_plan_offerIcon", new TableInfo.Column("user_plan_offerIcon", "TEXT", false, 0, null, 1));
                usersColumns.put("user_plan_badge", new TableInfo.Column("user_plan_badge", "TEXT", false, 0, null, 1));
                usersColumns.put("user_plan_colorHex", new TableInfo.Column("user_plan_colorHex", "TEXT", false, 0, null, 1));
                usersColumns.put("user_plan_defaultChannel", new TableInfo.Column("user_plan_defaultChannel", "TEXT", false, 0, null, 1));
                usersColumns.put("user_plan_channelCodes", new TableInfo.Column("user_plan_channelCodes", "TEXT", false, 0, null, 1));
                usersColumns.put("user_plan_incremental", new TableInfo.Column("user_plan_incremental", "INTEGER", false, 0, null, 1));
                usersColumns.put("user_plan_up_id", new TableInfo.Column("user_plan_up_id", "TEXT", true, 0, null, 1));
                usersColumns.put("user_plan_up_code", new TableInfo.Column("user_plan_up_code", "TEXT", true, 0, null, 1));
                usersColumns.put("user_plan_up_name", new TableInfo.Column("user_plan_up_name", "TEXT", true, 0, null, 1));
                usersColumns.put("user_plan_up_calviBex", new TableInfo.Column("user_plan_up_calviBex", "INTEGER", true, 0, null, 1));
                usersColumns.put("user_plan_up_allowRecord", new TableInfo.Column("user_plan_up_allowRecord", "INTEGER", true, 0, null, 1));
                usersColumns.put("user_plan_up_timeShift", new TableInfo.Column("user_plan_up_timeShift", "INTEGER", false, 0, null, 1));
                usersColumns.put("user_plan_up_startOver", new TableInfo.Column("user_plan_up_startOver", "INTEGER", true, 0, null, 1));
                usersColumns.put("user_plan_up_chromecast", new TableInfo.Column("user_plan_up_chromecast", "INTEGER", true, 0, null, 1));
                usersColumns.put("user_plan_up_channelOrdering", new TableInfo.Column("user_plan_up_channelOrdering", "INTEGER", true, 0, null, 1));
                usersColumns.put("user_plan_up_p2p", new TableInfo.Column("user_plan_up_p2p", "INTEGER", false, 0, null, 1));
                usersColumns.put("user_plan_ad_enabled", new TableInfo.Column("user_plan_ad_enabled", "INTEGER", false, 0, null, 1));
                usersColumns.put("user_plan_ad_adsProvider_code", new TableInfo.Column("user_plan_ad_adsProvider_code", "TEXT", false, 0, null, 1));
                usersColumns.put("user_plan_ad_adsProvider_endpoint", new TableInfo.Column("user_plan_ad_adsProvider_endpoint", "TEXT", false, 0, null, 1));
                usersColumns.put("user_plan_ad_sections_vastTags_list", new TableInfo.Column("user_plan_ad_sections_vastTags_list", "TEXT", false, 0, null, 1));
                usersColumns.put("user_plan_ad_sections_impressions_periodicity", new TableInfo.Column("user_plan_ad_sections_impressions_periodicity", "TEXT", false, 0, null, 1));
                usersColumns.put("user_plan_ad_sections_impressions_number", new TableInfo.Column("user_plan_ad_sections_impressions_number", "INTEGER", false, 0, null, 1));
                usersColumns.put("user_plan_ad_sections_window_minDuration", new TableInfo.Column("user_plan_ad_sections_window_minDuration", "INTEGER", false, 0, null, 1));
                usersColumns.put("user_plan_ad_sections_window_maxDuration", new TableInfo.Column("user_plan_ad_sections_window_maxDuration", "INTEGER", false, 0, null, 1));
                usersColumns.put("user_plan_ad_sections_adsNumPrerolsBvod_u7d", new TableInfo.Column("user_plan_ad_sections_adsNumPrerolsBvod_u7d", "INTEGER", false, 0, null, 1));
                usersColumns.put("user_plan_ad_sections_adsNumPrerolsBvod_npvr", new TableInfo.Column("user_plan_ad_sections_adsNumPrerolsBvod_npvr", "INTEGER", false, 0, null, 1));
                usersColumns.put("user_plan_ad_sections_adsNumPrerolsBvod_restart", new TableInfo.Column("user_plan_ad_sections_adsNumPrerolsBvod_restart", "INTEGER", false, 0, null, 1));
                usersColumns.put("user_plan_ad_sections_adsNumPrerolsFvod_vod", new TableInfo.Column("user_plan_ad_sections_adsNumPrerolsFvod_vod", "INTEGER", false, 0, null, 1));
                usersColumns.put("user_plan_ad_sectionChannels_impressions_periodicity", new TableInfo.Column("user_plan_ad_sectionChannels_impressions_periodicity", "TEXT", false, 0, null, 1));
                usersColumns.put("user_plan_ad_sectionChannels_impressions_number", new TableInfo.Column("user_plan_ad_sectionChannels_impressions_number", "INTEGER", false, 0, null, 1));
                usersColumns.put("user_plan_subscription_planExpires", new TableInfo.Column("user_plan_subscription_planExpires", "INTEGER", false, 0, null, 1));
                usersColumns.put("user_plan_subscription_parentAmazonSku", new TableInfo.Column("user_plan_subscription_parentAmazonSku", "TEXT", false, 0, null, 1));
                usersColumns.put("user_plan_subscription_subscriptionPeriodicity", new TableInfo.Column("user_plan_subscription_subscriptionPeriodicity", "TEXT", false, 0, null, 1));
                // currentPlanSubscription_ columns are all nullable, so a user row can be stored
                // with the whole group empty.
                usersColumns.put("currentPlanSubscription_packageName", new TableInfo.Column("currentPlanSubscription_packageName", "TEXT", false, 0, null, 1));
                usersColumns.put("currentPlanSubscription_orderId", new TableInfo.Column("currentPlanSubscription_orderId", "TEXT", false, 0, null, 1));
                usersColumns.put("currentPlanSubscription_status", new TableInfo.Column("currentPlanSubscription_status", "TEXT", false, 0, null, 1));
                usersColumns.put("currentPlanSubscription_beginDate", new TableInfo.Column("currentPlanSubscription_beginDate", "TEXT", false, 0, null, 1));
                usersColumns.put("currentPlanSubscription_nextRenewal", new TableInfo.Column("currentPlanSubscription_nextRenewal", "TEXT", false, 0, null, 1));
                usersColumns.put("currentPlanSubscription_planId", new TableInfo.Column("currentPlanSubscription_planId", "TEXT", false, 0, null, 1));
                usersColumns.put("currentPlanSubscription_plan", new TableInfo.Column("currentPlanSubscription_plan", "TEXT", false, 0, null, 1));
                usersColumns.put("currentPlanSubscription_paymentDate", new TableInfo.Column("currentPlanSubscription_paymentDate", "TEXT", false, 0, null, 1));
                usersColumns.put("currentPlanSubscription_firstPaymentDate", new TableInfo.Column("currentPlanSubscription_firstPaymentDate", "TEXT", false, 0, null, 1));
                usersColumns.put("currentPlanSubscription_periodicity", new TableInfo.Column("currentPlanSubscription_periodicity", "INTEGER", false, 0, null, 1));
                usersColumns.put("currentPlanSubscription_paymentMethod", new TableInfo.Column("currentPlanSubscription_paymentMethod", "TEXT", false, 0, null, 1));
                usersColumns.put("currentPlanSubscription_createdByProductCheckout", new TableInfo.Column("currentPlanSubscription_createdByProductCheckout", "TEXT", false, 0, null, 1));
                usersColumns.put("currentPlanSubscription_paymentStatus", new TableInfo.Column("currentPlanSubscription_paymentStatus", "TEXT", false, 0, null, 1));
                usersColumns.put("currentPlanSubscription_incrementalPlans", new TableInfo.Column("currentPlanSubscription_incrementalPlans", "TEXT", false, 0, null, 1));
                // The parental_ group is nullable as well; its last column, parental_timeFrames,
                // is added below through putLastColumn.
                usersColumns.put("parental_enabled", new TableInfo.Column("parental_enabled", "INTEGER", false, 0, null, 1));
                usersColumns.put("parental_pin", new TableInfo.Column("parental_pin", "TEXT", false, 0, null, 1));
                usersColumns.put("parental_age", new TableInfo.Column("parental_age", "TEXT", false, 0, null, 1));
                usersColumns.put("parental_filterAdultChannels", new TableInfo.Column("parental_filterAdultChannels", "INTEGER", false, 0, null, 1));
                // The last column of each table is passed to putLastColumn instead of a put call.
                // The returned set becomes the third argument of the expected description. The
                // fourth argument is always an empty set in this method.
                HashSet usersForeignKeys = putLastColumn(usersColumns, "parental_timeFrames", new TableInfo.Column("parental_timeFrames", "TEXT", false, 0, null, 1));
                // Expected description of users: its name, the 119 columns, the empty foreign-key
                // set from putLastColumn and an empty index set.
                TableInfo usersExpected = new TableInfo("users", usersColumns, usersForeignKeys, new HashSet(0));
                // Reads the table as it is in the file; the comparison in the next step is between
                // this and the expected description.
                TableInfo usersExisting = TableInfo.read(db, "users");
                // TableInfo.equals compares table name, columns and foreign keys, and indices when
                // both sides have them; any extra, missing or changed column fails it.
                if (!usersExpected.equals(usersExisting)) {
                    // The message holds the table name, the entity class name and both
                    // descriptions printed through concat, so the log shows expected and found
                    // side by side.
                    return new RoomOpenHelper.ValidationResult(false, concat("users(com.milevo.android.data.entity.user.UserEntity).\n Expected:\n", usersExpected, "\n Found:\n", usersExisting));
                }
                // user_config has 13 columns keyed on the integer id; the widevine_ columns are
                // all NOT NULL.
                HashMap configColumns = new HashMap(13);
                configColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                configColumns.put("urlRegister", new TableInfo.Column("urlRegister", "TEXT", false, 0, null, 1));
                configColumns.put("urlAccount", new TableInfo.Column("urlAccount", "TEXT", false, 0, null, 1));
                configColumns.put("urlHelp", new TableInfo.Column("urlHelp", "TEXT", true, 0, null, 1));
                configColumns.put("urlPrivacy", new TableInfo.Column("urlPrivacy", "TEXT", true, 0, null, 1));
                configColumns.put("urlControlParental", new TableInfo.Column("urlControlParental", "TEXT", false, 0, null, 1));
                configColumns.put("urlForgotPassword", new TableInfo.Column("urlForgotPassword", "TEXT", true, 0, null, 1));
                configColumns.put("urlFAQs", new TableInfo.Column("urlFAQs", "TEXT", true, 0, null, 1));
                configColumns.put("baseImgUrl", new TableInfo.Column("baseImgUrl", "TEXT", true, 0, null, 1));
                configColumns.put("widevine_channelLicense", new TableInfo.Column("widevine_channelLicense", "TEXT", true, 0, null, 1));
                configColumns.put("widevine_vodLicense", new TableInfo.Column("widevine_vodLicense", "TEXT", true, 0, null, 1));
                configColumns.put("widevine_freeChannelLicense", new TableInfo.Column("widevine_freeChannelLicense", "TEXT", true, 0, null, 1));
                HashSet configForeignKeys = putLastColumn(configColumns, "widevine_freeVodLicense", new TableInfo.Column("widevine_freeVodLicense", "TEXT", true, 0, null, 1));
                // Same check pattern as users: expected description, read from the file, compare,
                // return on mismatch.
                TableInfo configExpected = new TableInfo("user_config", configColumns, configForeignKeys, new HashSet(0));
                TableInfo configExisting = TableInfo.read(db, "user_config");
                if (!configExpected.equals(configExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, concat("user_config(com.milevo.android.data.entity.user.ConfigEntity).\n Expected:\n", configExpected, "\n Found:\n", configExisting));
                }
                // Four columns, all NOT NULL. Here the key column pk is the one that goes through
                // putLastColumn, because it is the last column in the CREATE statement.
                HashMap secureAccessColumns = new HashMap(4);
                // token, userId and username are NOT NULL TEXT columns, matching the secure_access
                // CREATE statement.
                secureAccessColumns.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, 1));
                secureAccessColumns.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, 1));
                secureAccessColumns.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, 1));
                HashSet secureAccessForeignKeys = putLastColumn(secureAccessColumns, "pk", new TableInfo.Column("pk", "INTEGER", true, 1, null, 1));
                TableInfo secureAccessExpected = new TableInfo("secure_access", secureAccessColumns, secureAccessForeignKeys, new HashSet(0));
                TableInfo secureAccessExisting = TableInfo.read(db, "secure_access");
                if (!secureAccessExpected.equals(secureAccessExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, concat("secure_access(com.milevo.android.data.entity.user.SecureAccessEntity).\n Expected:\n", secureAccessExpected, "\n Found:\n", secureAccessExisting));
                }
                // recordings has 7 columns keyed on the TEXT id; serieId, seasonId and episode are
                // the nullable ones.
                HashMap recordingsColumns = new HashMap(7);
                recordingsColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                recordingsColumns.put("eventId", new TableInfo.Column("eventId", "TEXT", true, 0, null, 1));
                recordingsColumns.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                recordingsColumns.put("serieId", new TableInfo.Column("serieId", "TEXT", false, 0, null, 1));
                recordingsColumns.put("seasonId", new TableInfo.Column("seasonId", "TEXT", false, 0, null, 1));
                recordingsColumns.put("episode", new TableInfo.Column("episode", "INTEGER", false, 0, null, 1));
                HashSet recordingsForeignKeys = putLastColumn(recordingsColumns, "type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                TableInfo recordingsExpected = new TableInfo("recordings", recordingsColumns, recordingsForeignKeys, new HashSet(0));
                TableInfo recordingsExisting = TableInfo.read(db, "recordings");
                if (!recordingsExpected.equals(recordingsExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, concat("recordings(com.milevo.android.data.entity.user.RecordingEntity).\n Expected:\n", recordingsExpected, "\n Found:\n", recordingsExisting));
                }
                // apps has 14 columns keyed on the TEXT id.
                HashMap appsColumns = new HashMap(14);
                appsColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                appsColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                // The map key is the bare name order, while the CREATE statement writes it in
                // backticks; TableInfo.read reports the bare name, so they match.
                appsColumns.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
                appsColumns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
                appsColumns.put("urlFireTv", new TableInfo.Column("urlFireTv", "TEXT", false, 0, null, 1));
                appsColumns.put("mobilePackageName", new TableInfo.Column("mobilePackageName", "TEXT", false, 0, null, 1));
                appsColumns.put("packageNameFireTv", new TableInfo.Column("packageNameFireTv", "TEXT", false, 0, null, 1));
                appsColumns.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, 1));
                // ratingEditorial is the only REAL column in the schema; a different type name
                // here would fail validation for apps.
                appsColumns.put("ratingEditorial", new TableInfo.Column("ratingEditorial", "REAL", true, 0, null, 1));
                appsColumns.put("logo", new TableInfo.Column("logo", "TEXT", true, 0, null, 1));
                appsColumns.put("logoBlanco", new TableInfo.Column("logoBlanco", "TEXT", false, 0, null, 1));
                appsColumns.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
                appsColumns.put("featured", new TableInfo.Column("featured", "INTEGER", true, 0, null, 1));
                HashSet appsForeignKeys = putLastColumn(appsColumns, "compatibleDevices", new TableInfo.Column("compatibleDevices", "TEXT", false, 0, null, 1));
                TableInfo appsExpected = new TableInfo("apps", appsColumns, appsForeignKeys, new HashSet(0));
                TableInfo appsExisting = TableInfo.read(db, "apps");
                if (!appsExpected.equals(appsExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, concat("apps(com.milevo.android.data.model.App).\n Expected:\n", appsExpected, "\n Found:\n", appsExisting));
                }
                // Two columns. eventId is the key, and seguirViendoSeconds goes through
                // putLastColumn as the last column.
                HashMap playbacksColumns = new HashMap(2);
                // eventId is the key and the only other column of user_playbacks; both are NOT
                // NULL.
                playbacksColumns.put("eventId", new TableInfo.Column("eventId", "TEXT", true, 1, null, 1));
                HashSet playbacksForeignKeys = putLastColumn(playbacksColumns, "seguirViendoSeconds", new TableInfo.Column("seguirViendoSeconds", "INTEGER", true, 0, null, 1));
                TableInfo playbacksExpected = new TableInfo("user_playbacks", playbacksColumns, playbacksForeignKeys, new HashSet(0));
                TableInfo playbacksExisting = TableInfo.read(db, "user_playbacks");
                if (!playbacksExpected.equals(playbacksExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, concat("user_playbacks(com.milevo.android.data.entity.user.UserPlaybackEntity).\n Expected:\n", playbacksExpected, "\n Found:\n", playbacksExisting));
                }
                // user_channel_list is keyed on the integer dial; channelName and hidden are NOT
                // NULL.
                HashMap channelListColumns = new HashMap(3);
                channelListColumns.put("dial", new TableInfo.Column("dial", "INTEGER", true, 1, null, 1));
                channelListColumns.put("channelName", new TableInfo.Column("channelName", "TEXT", true, 0, null, 1));
                HashSet channelListForeignKeys = putLastColumn(channelListColumns, "hidden", new TableInfo.Column("hidden", "INTEGER", true, 0, null, 1));
                TableInfo channelListExpected = new TableInfo("user_channel_list", channelListColumns, channelListForeignKeys, new HashSet(0));
                TableInfo channelListExisting = TableInfo.read(db, "user_channel_list");
                if (!channelListExpected.equals(channelListExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, concat("user_channel_list(com.milevo.android.data.entity.channel.UserChannelListItemEntity).\n Expected:\n", channelListExpected, "\n Found:\n", channelListExisting));
                }
                // app_key_configuration maps an integer keyCode, its key, to a NOT NULL
                // packageName.
                HashMap keyConfigColumns = new HashMap(2);
                keyConfigColumns.put("keyCode", new TableInfo.Column("keyCode", "INTEGER", true, 1, null, 1));
                HashSet keyConfigForeignKeys = putLastColumn(keyConfigColumns, "packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, 1));
                TableInfo keyConfigExpected = new TableInfo("app_key_configuration", keyConfigColumns, keyConfigForeignKeys, new HashSet(0));
                TableInfo keyConfigExisting = TableInfo.read(db, "app_key_configuration");
                if (!keyConfigExpected.equals(keyConfigExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, concat("app_key_configuration(com.milevo.android.data.entity.user.AppKeyConfigurationEntity).\n Expected:\n", keyConfigExpected, "\n Found:\n", keyConfigExisting));
                }
                // plans has 44 columns, 43 put calls plus the one in putLastColumn.
                HashMap plansColumns = new HashMap(44);
                // id is NOT NULL but carries key position 0, while code on the next line carries
                // 1, because the CREATE statement declares PRIMARY KEY(`code`).
                plansColumns.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, 1));
                plansColumns.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, 1));
                plansColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                plansColumns.put("allowedDevices", new TableInfo.Column("allowedDevices", "INTEGER", true, 0, null, 1));
                plansColumns.put("isFree", new TableInfo.Column("isFree", "INTEGER", false, 0, null, 1));
                plansColumns.put("powerSaving", new TableInfo.Column("powerSaving", "INTEGER", false, 0, null, 1));
                plansColumns.put("anonymous", new TableInfo.Column("anonymous", "INTEGER", true, 0, null, 1));
                plansColumns.put("offerClaim", new TableInfo.Column("offerClaim", "TEXT", false, 0, null, 1));
                plansColumns.put("offerSubClaim", new TableInfo.Column("offerSubClaim", "TEXT", false, 0, null, 1));
                plansColumns.put("upgradeButtonText", new TableInfo.Column("upgradeButtonText", "TEXT", false, 0, null, 1));
                plansColumns.put("upgradeLink", new TableInfo.Column("upgradeLink", "TEXT", false, 0, null, 1));
                plansColumns.put("offerIcon", new TableInfo.Column("offerIcon", "TEXT", false, 0, null, 1));
                plansColumns.put("badge", new TableInfo.Column("badge", "TEXT", false, 0, null, 1));
                plansColumns.put("colorHex", new TableInfo.Column("colorHex", "TEXT", false, 0, null, 1));
                plansColumns.put("defaultChannel", new TableInfo.Column("defaultChannel", "TEXT", false, 0, null, 1));
                plansColumns.put("channelCodes", new TableInfo.Column("channelCodes", "TEXT", false, 0, null, 1));
                plansColumns.put("incremental", new TableInfo.Column("incremental", "INTEGER", false, 0, null, 1));
                // The up_ group from here to up_p2p has the same notNull flags as the
                // user_plan_up_ columns of users and the plan_up_ columns of addons.
                plansColumns.put("up_id", new TableInfo.Column("up_id", "TEXT", true, 0, null, 1));
                plansColumns.put("up_code", new TableInfo.Column("up_code", "TEXT", true, 0, null, 1));
                plansColumns.put("up_name", new TableInfo.Column("up_name", "TEXT", true, 0, null, 1));
                plansColumns.put("up_calviBex", new TableInfo.Column("up_calviBex", "INTEGER", true, 0, null, 1));
                plansColumns.put("up_allowRecord", new TableInfo.Column("up_allowRecord", "INTEGER", true, 0, null, 1));
                plansColumns.put("up_timeShift", new TableInfo.Column("up_timeShift", "INTEGER", false, 0, null, 1));
                plansColumns.put("up_startOver", new TableInfo.Column("up_startOver", "INTEGER", true, 0, null, 1));
                plansColumns.put("up_chromecast", new TableInfo.Column("up_chromecast", "INTEGER", true, 0, null, 1));
                plansColumns.put("up_channelOrdering", new TableInfo.Column("up_channelOrdering", "INTEGER", true, 0, null, 1));
                plansColumns.put("up_p2p", new TableInfo.Column("up_p2p", "INTEGER", false, 0, null, 1));
                plansColumns.put("ad_enabled", new TableInfo.Column("ad_enabled", "INTEGER", false, 0, null, 1));
                plansColumns.put("ad_adsProvider_code", new TableInfo.Column("ad_adsProvider_code", "TEXT", false, 0, null, 1));
                plansColumns.put("ad_adsProvider_endpoint", new TableInfo.Column("ad_adsProvider_endpoint", "TEXT", false, 0, null, 1));
                plansColumns.put("ad_sections_vastTags_list", new TableInfo.Column("ad_sections_vastTags_list", "TEXT", false, 0, null, 1));
                plansColumns.put("ad_sections_impressions_periodicity", new TableInfo.Column("ad_sections_impressions_periodicity", "TEXT", false, 0, null, 1));
                plansColumns.put("ad_sections_impressions_number", new TableInfo.Column("ad_sections_impressions_number", "INTEGER", false, 0, null, 1));
                plansColumns.put("ad_sections_window_minDuration", new TableInfo.Column("ad_sections_window_minDuration", "INTEGER", false, 0, null, 1));
                plansColumns.put("ad_sections_window_maxDuration", new TableInfo.Column("ad_sections_window_maxDuration", "INTEGER", false, 0, null, 1));
                plansColumns.put("ad_sections_adsNumPrerolsBvod_u7d", new TableInfo.Column("ad_sections_adsNumPrerolsBvod_u7d", "INTEGER", false, 0, null, 1));
                plansColumns.put("ad_sections_adsNumPrerolsBvod_npvr", new TableInfo.Column("ad_sections_adsNumPrerolsBvod_npvr", "INTEGER", false, 0, null, 1));
                plansColumns.put("ad_sections_adsNumPrerolsBvod_restart", new TableInfo.Column("ad_sections_adsNumPrerolsBvod_restart", "INTEGER", false, 0, null, 1));
                plansColumns.put("ad_sections_adsNumPrerolsFvod_vod", new TableInfo.Column("ad_sections_adsNumPrerolsFvod_vod", "INTEGER", false, 0, null, 1));
                plansColumns.put("ad_sectionChannels_impressions_periodicity", new TableInfo.Column("ad_sectionChannels_impressions_periodicity", "TEXT", false, 0, null, 1));
                plansColumns.put("ad_sectionChannels_impressions_number", new TableInfo.Column("ad_sectionChannels_impressions_number", "INTEGER", false, 0, null, 1));
                plansColumns.put("subscription_planExpires", new TableInfo.Column("subscription_planExpires", "INTEGER", false, 0, null, 1));
                plansColumns.put("subscription_parentAmazonSku", new TableInfo.Column("subscription_parentAmazonSku", "TEXT", false, 0, null, 1));
                HashSet plansForeignKeys = putLastColumn(plansColumns, "subscription_subscriptionPeriodicity", new TableInfo.Column("subscription_subscriptionPeriodicity", "TEXT", false, 0, null, 1));
                TableInfo plansExpected = new TableInfo("plans", plansColumns, plansForeignKeys, new HashSet(0));
                TableInfo plansExisting = TableInfo.read(db, "plans");
                if (!plansExpected.equals(plansExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, concat("plans(com.milevo.android.data.entity.user.UserPlanEntity).\n Expected:\n", plansExpected, "\n Found:\n", plansExisting));
                }
                // addons has 56 columns: 12 of its own, keyed on id, then a plan_ group with the
                // plans layout and prefix.
                HashMap addonsColumns = new HashMap(56);
                addonsColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                // The addon's own columns after id are all nullable, including code and planId.
                addonsColumns.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
                addonsColumns.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                addonsColumns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                addonsColumns.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                addonsColumns.put("planId", new TableInfo.Column("planId", "TEXT", false, 0, null, 1));
                addonsColumns.put("logoColor", new TableInfo.Column("logoColor", "TEXT", false, 0, null, 1));
                addonsColumns.put("offerClaim", new TableInfo.Column("offerClaim", "TEXT", false, 0, null, 1));
                addonsColumns.put("controlParental", new TableInfo.Column("controlParental", "INTEGER", false, 0, null, 1));
                addonsColumns.put("images_background", new TableInfo.Column("images_background", "TEXT", false, 0, null, 1));
                addonsColumns.put("images_poster", new TableInfo.Column("images_poster", "TEXT", false, 0, null, 1));
                addonsColumns.put("images_photo", new TableInfo.Column("images_photo", "TEXT", false, 0, null, 1));
                // The plan_ group keeps the NOT NULL columns of plans (plan_id, plan_code,
                // plan_name, plan_allowedDevices, plan_anonymous and the plan_up_ flags), so an
                // addon row must carry a full plan.
                addonsColumns.put("plan_id", new TableInfo.Column("plan_id", "TEXT", true, 0, null, 1));
                addonsColumns.put("plan_code", new TableInfo.Column("plan_code", "TEXT", true, 0, null, 1));
                addonsColumns.put("plan_name", new TableInfo.Column("plan_name", "TEXT", true, 0, null, 1));
                addonsColumns.put("plan_allowedDevices", new TableInfo.Column("plan_allowedDevices", "INTEGER", true, 0, null, 1));
                addonsColumns.put("plan_isFree", new TableInfo.Column("plan_isFree", "INTEGER", false, 0, null, 1));
                addonsColumns.put("plan_powerSaving", new TableInfo.Column("plan_powerSaving", "INTEGER", false, 0, null, 1));
                addonsColumns.put("plan_anonymous", new TableInfo.Column("plan_anonymous", "INTEGER", true, 0, null, 1));
                addonsColumns.put("plan_offerClaim", new TableInfo.Column("plan_offerClaim", "TEXT", false, 0, null, 1));
                addonsColumns.put("plan_offerSubClaim", new TableInfo.Column("plan_offerSubClaim", "TEXT", false, 0, null, 1));
                addonsColumns.put("plan_upgradeButtonText", new TableInfo.Column("plan_upgradeButtonText", "TEXT", false, 0, null, 1));
                addonsColumns.put("plan_upgradeLink", new TableInfo.Column("plan_upgradeLink", "TEXT", false, 0, null, 1));
                addonsColumns.put("plan_offerIcon", new TableInfo.Column("plan_offerIcon", "TEXT", false, 0, null, 1));
                addonsColumns.put("plan_badge", new TableInfo.Column("plan_badge", "TEXT", false, 0, null, 1));
                addonsColumns.put("plan_colorHex", new TableInfo.Column("plan_colorHex", "TEXT", false, 0, null, 1));
                addonsColumns.put("plan_defaultChannel", new TableInfo.Column("plan_defaultChannel", "TEXT", false, 0, null, 1));
                addonsColumns.put("plan_channelCodes", new TableInfo.Column("plan_channelCodes", "TEXT", false, 0, null, 1));
                addonsColumns.put("plan_incremental", new TableInfo.Column("plan_incremental", "INTEGER", false, 0, null, 1));
                addonsColumns.put("plan_up_id", new TableInfo.Column("plan_up_id", "TEXT", true, 0, null, 1));
                addonsColumns.put("plan_up_code", new TableInfo.Column("plan_up_code", "TEXT", true, 0, null, 1));
                addonsColumns.put("plan_up_name", new TableInfo.Column("plan_up_name", "TEXT", true, 0, null, 1));
                addonsColumns.put("plan_up_calviBex", new TableInfo.Column("plan_up_calviBex", "INTEGER", true, 0, null, 1));
                addonsColumns.put("plan_up_allowRecord", new TableInfo.Column("plan_up_allowRecord", "INTEGER", true, 0, null, 1));
                addonsColumns.put("plan_up_timeShift", new TableInfo.Column("plan_up_timeShift", "INTEGER", false, 0, null, 1));
                addonsColumns.put("plan_up_startOver", new TableInfo.Column("plan_up_startOver", "INTEGER", true, 0, null, 1));
                addonsColumns.put("plan_up_chromecast", new TableInfo.Column("plan_up_chromecast", "INTEGER", true, 0, null, 1));
                addonsColumns.put("plan_up_channelOrdering", new TableInfo.Column("plan_up_channelOrdering", "INTEGER", true, 0, null, 1));
                addonsColumns.put("plan_up_p2p", new TableInfo.Column("plan_up_p2p", "INTEGER", false, 0, null, 1));
                addonsColumns.put("plan_ad_enabled", new TableInfo.Column("plan_ad_enabled", "INTEGER", false, 0, null, 1));
                addonsColumns.put("plan_ad_adsProvider_code", new TableInfo.Column("plan_ad_adsProvider_code", "TEXT", false, 0, null, 1));
                addonsColumns.put("plan_ad_adsProvider_endpoint", new TableInfo.Column("plan_ad_adsProvider_endpoint", "TEXT", false, 0, null, 1));
                addonsColumns.put("plan_ad_sections_vastTags_list", new TableInfo.Column("plan_ad_sections_vastTags_list", "TEXT", false, 0, null, 1));
                addonsColumns.put("plan_ad_sections_impressions_periodicity", new TableInfo.Column("plan_ad_sections_impressions_periodicity", "TEXT", false, 0, null, 1));
                addonsColumns.put("plan_ad_sections_impressions_number", new TableInfo.Column("plan_ad_sections_impressions_number", "INTEGER", false, 0, null, 1));
                addonsColumns.put("plan_ad_sections_window_minDuration", new TableInfo.Column("plan_ad_sections_window_minDuration", "INTEGER", false, 0, null, 1));
                addonsColumns.put("plan_ad_sections_window_maxDuration", new TableInfo.Column("plan_ad_sections_window_maxDuration", "INTEGER", false, 0, null, 1));
                addonsColumns.put("plan_ad_sections_adsNumPrerolsBvod_u7d", new TableInfo.Column("plan_ad_sections_adsNumPrerolsBvod_u7d", "INTEGER", false, 0, null, 1));
                addonsColumns.put("plan_ad_sections_adsNumPrerolsBvod_npvr", new TableInfo.Column("plan_ad_sections_adsNumPrerolsBvod_npvr", "INTEGER", false, 0, null, 1));
                addonsColumns.put("plan_ad_sections_adsNumPrerolsBvod_restart", new TableInfo.Column("plan_ad_sections_adsNumPrerolsBvod_restart", "INTEGER", false, 0, null, 1));
                addonsColumns.put("plan_ad_sections_adsNumPrerolsFvod_vod", new TableInfo.Column("plan_ad_sections_adsNumPrerolsFvod_vod", "INTEGER", false, 0, null, 1));
                addonsColumns.put("plan_ad_sectionChannels_impressions_periodicity", new TableInfo.Column("plan_ad_sectionChannels_impressions_periodicity", "TEXT", false, 0, null, 1));
                addonsColumns.put("plan_ad_sectionChannels_impressions_number", new TableInfo.Column("plan_ad_sectionChannels_impressions_number", "INTEGER", false, 0, null, 1));
                addonsColumns.put("plan_subscription_planExpires", new TableInfo.Column("plan_subscription_planExpires", "INTEGER", false, 0, null, 1));
                addonsColumns.put("plan_subscription_parentAmazonSku", new TableInfo.Column("plan_subscription_parentAmazonSku", "TEXT", false, 0, null, 1));
                HashSet addonsForeignKeys = putLastColumn(addonsColumns, "plan_subscription_subscriptionPeriodicity", new TableInfo.Column("plan_subscription_subscriptionPeriodicity", "TEXT", false, 0, null, 1));
                TableInfo addonsExpected = new TableInfo("addons", addonsColumns, addonsForeignKeys, new HashSet(0));
                TableInfo addonsExisting = TableInfo.read(db, "addons");
                // addons is the last table checked: a mismatch returns false with its message, and
                // a match returns a valid result with no message, which ends validation for all
                // ten tables.
                return !addonsExpected.equals(addonsExisting) ? new RoomOpenHelper.ValidationResult(false, concat("addons(com.milevo.android.data.entity.user.AddonDetailEntity).\n Expected:\n", addonsExpected, "\n Found:\n", addonsExisting)) : new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "df4f848bcea7d1094eef16551f9923e5", "caf4f6206779a6b9c434fe35556c168e");
        // Configuration for the low-level helper, built from the context in the Room
        // configuration.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        // The configured database name is passed through unchanged, so this object opens whatever
        // file name Room was given.
        builder.name(configuration.name);
        // The RoomOpenHelper is the callback, so the low-level helper's create, upgrade and open
        // events reach the delegate above.
        builder.callback(openHelperCallback);
        // The factory from the Room configuration creates the actual helper; the cast in
        // createAllTables depends on which factory this is.
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    /**
     * The map argument is not read. Every call returns a new list holding the single automatic
     * migration from 42 to 43.
     */
    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // The version step 42 to 43 of this migration matches the 43 given to the delegate.
        return new ArrayList(Arrays.asList(new UsersDatabase_AutoMigration_42_43_Impl()));
    }

    /**
     * Returns an empty set, so no AutoMigrationSpec class has to be registered for the auto
     * migration from 42 to 43.
     */
    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    /**
     * Returns an empty map, so Room is told that no type converter class has to be supplied for
     * this database.
     */
    @Override
    protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        return new HashMap();
    }

    /**
     * Empties the ten tables in one transaction; the schema and room_master_table stay.
     */
    @Override
    public final void clearAllTables() {
        // Throws when called on the main thread, before any row is touched.
        super.assertNotMainThread();
        // Opens the file for writing if it is not yet open, so callers need no prior query.
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // All ten DELETE statements share this transaction: if one throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back every deletion.
            super.beginTransaction();
            // DELETE without WHERE removes every row and keeps the table, its columns and
            // room_master_table; no foreign keys exist, so the order is free.
            execAll(db, "DELETE FROM `users`", "DELETE FROM `user_config`", "DELETE FROM `secure_access`", "DELETE FROM `recordings`", "DELETE FROM `apps`");
            execAll(db, "DELETE FROM `user_playbacks`", "DELETE FROM `user_channel_list`", "DELETE FROM `app_key_configuration`", "DELETE FROM `plans`", "DELETE FROM `addons`");
            // Marks the transaction for commit; it is reached only if all ten DELETE statements
            // finished without throwing.
            super.setTransactionSuccessful();
        } finally {
            // Runs whether or not the deletes failed, so the transaction is always ended and the
            // connection is not left holding it.
            super.endTransaction();
            // A full checkpoint copies the write-ahead log into the main file, and the returned
            // cursor is closed at once since only the side effect is needed.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. If the caller had an outer transaction
            // open, endTransaction above only closed the inner one, so VACUUM is skipped and the
            // freed space is not reclaimed this time.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    // Runs the statements in order on the database.
    private static void execAll(SupportSQLiteDatabase database, String... statements) {
        // Statements run one by one with no transaction of their own; if one throws, the later
        // ones do not run and the earlier ones keep their effect. An empty list does nothing.
        for (String statement : statements) {
            database.execSQL(statement);
        }
    }

    // Adds the last column of a table and gives the table's (empty) set of foreign keys.
    private static HashSet putLastColumn(HashMap columns, String name, TableInfo.Column column) {
        // Puts the last column under its name; a name already in the map would have its column
        // replaced.
        columns.put(name, column);
        // A new empty set per call, so the set handed to one TableInfo is never shared with
        // another.
        return new HashSet(0);
    }

    /**
     * Joins the parts in order with StringBuilder.append(Object), which uses String.valueOf, so a
     * null part prints as null and a TableInfo prints its toString text. For example, the parts
     * "user_config(…).\n Expected:\n", expected, "\n Found:\n", found give the two table
     * descriptions on their own lines after the header.
     */
    private static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}

/*
 * Defines the SQLite schema of a local cache of users, plans, add-ons, channels, media categories
 * and genres, events, recordings and app settings, and hands out the data-access objects that work
 * on it. createOpenHelper wires the lifecycle. On a new file it creates fourteen tables and writes
 * the schema hash. On every open it stores the connection, starts change tracking and runs the
 * registered callbacks. Its validation step compares each table with the expected layout.
 * clearAllTables, the invalidation tracker and the twelve lazily built DAOs all share that
 * connection and the same fixed table list.
 */
package com.milevo.android.data.persistance.db;

import androidx.room.InvalidationTracker;
import addon.dao.AddonDetailDaoImpl;
import addon.dao.AddonDetailStore;
import addon.dao.AppDaoImpl;
import dao.AppKeyConfigurationDaoImpl;
import addon.dao.AppKeyConfigurationStore;
import addon.dao.AppStore;
import addon.dao.ChannelDaoImpl;
import addon.dao.ChannelStore;
import addon.dao.ConfigDaoImpl;
import addon.dao.ConfigStore;
import addon.dao.EventDaoImpl;
import addon.dao.EventStore;
import addon.dao.MediaCatalogStore;
import addon.dao.MediaDaoImpl;
import addon.dao.PlanDao;
import addon.dao.PlaybackStore;
import addon.dao.RecordingDaoImpl;
import addon.dao.RecordingStore;
import addon.dao.SecureAccessDaoImpl;
import addon.dao.SecureAccessStore;
import dao.UserDaoImpl;
import addon.dao.UserPlanStore;
import addon.dao.UserPlaybackDaoImpl;
import addon.dao.UserStore;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;
import helper.SqlUtil;
import androidx.room.migration.Migration;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import text.TextFormat;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database that implements the abstract hooks of InternalDatabase which the Room runtime
 * calls while building, opening and clearing the database. Its shared state is the inherited
 * mDatabase handle, set in onOpen, and the inherited mCallbacks list, read by every lifecycle
 * hook. It also holds twelve volatile DAO references that start null and are filled by their
 * getters under a lock on this instance.
 */
public final class InternalDatabase_Impl extends InternalDatabase {
    /**
     * Cache for the AddonDetailDaoImpl returned by getAdvertisementDao, null until that getter
     * first runs. Because the field is volatile, a thread that sees a non-null value through the
     * getter's unlocked read also sees the object fully constructed inside the synchronized block.
     */
    public volatile AddonDetailDaoImpl _addonDetailDaoImpl;

    public volatile AppDaoImpl _appDaoImpl;

    /**
     * Cache for getWatchLaterDao. It holds an AppKeyConfigurationDaoImpl, which callers only reach
     * through the AppKeyConfigurationStore interface that the getter declares as its return type.
     */
    public volatile AppKeyConfigurationDaoImpl _appKeyConfigurationDaoImpl;

    public volatile ChannelDaoImpl _channelDaoImpl;

    public volatile ConfigDaoImpl _configDaoImpl;

    public volatile EventDaoImpl _eventDaoImpl;

    public volatile MediaDaoImpl _mediaDaoImpl;

    /**
     * Cache for getLogDao. Unlike the other eleven DAO fields it is typed as PlanDao rather than
     * an ...DaoImpl class, and the getter hands it out as a UserPlanStore.
     */
    public volatile PlanDao _planDao;

    public volatile RecordingDaoImpl _recordingDaoImpl;

    public volatile SecureAccessDaoImpl _secureAccessDaoImpl;

    public volatile UserDaoImpl _userDaoImpl;

    public volatile UserPlaybackDaoImpl _userPlaybackDaoImpl;

    /**
     * Builds the SupportSQLiteOpenHelper that the runtime uses for every connection. The schema
     * logic lives in the anonymous RoomOpenHelper.Delegate. RoomOpenHelper wraps that delegate as
     * the SQLite callback, so version checks, migrations, identity-hash checks and validation run
     * in the order the library defines. The factory from the configuration then produces the
     * actual helper.
     */
    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // 6 is the schema version written into the file. The first hash literal after the delegate
        // is the same one createAllTables stores in room_master_table. On every open,
        // RoomOpenHelper compares the stored hash with it, and also accepts the second literal. A
        // file whose stored hash matches neither is refused even if its version number is 6, so
        // any change to a CREATE statement needs both the version and the hash to move with it.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
            // Runs on a file that has no schema yet, and again right after dropAllTables when a
            // destructive migration rebuilds the database.
            @Override
            public final void createAllTables(final SupportSQLiteDatabase _db) {
                // The cast requires the helper factory to hand out FrameworkSQLiteDatabase
                // connections, as the framework factory does. With any other SupportSQLiteDatabase
                // implementation this line throws ClassCastException before a single table exists.
                // The typed variable is what the batches below are given.
                final FrameworkSQLiteDatabase _sqliteDb = (FrameworkSQLiteDatabase) _db;
                // The statements go to SqlUtil.execSqlAll four at a time, in the same table order
                // that dropAllTables, clearAllTables and createInvalidationTracker use. IF NOT
                // EXISTS lets the step run on a file that already holds some tables without
                // failing. A table that exists with a different layout is left untouched, and only
                // the validation step would notice it. The users row holds the account, its
                // carrier, the current plan with its nested groups, the current subscription and
                // the parental settings in one row keyed by userid.
                SqlUtil.execSqlAll(_sqliteDb,
                        "CREATE TABLE IF NOT EXISTS `users` (`userid` INTEGER NOT NULL, `id` TEXT NOT NULL, `token` TEXT NOT NULL, `status` TEXT NOT NULL, `username` TEXT NOT NULL, `name` TEXT NOT NULL, `email` TEXT NOT NULL, `postcode` TEXT NOT NULL, `city` TEXT, `lang` TEXT NOT NULL, `paired` INTEGER, `conditionsAccepted` INTEGER, `changePassword` INTEGER NOT NULL, `mobile` TEXT, `updated` INTEGER NOT NULL, `autoStart` INTEGER NOT NULL, `anonymousUserId` TEXT, `isAmazonUserAccount` INTEGER NOT NULL, `amazonUserId` TEXT, `amazonToken` TEXT, `isGoogleUserAccount` INTEGER NOT NULL, `googleUserId` TEXT, `googleToken` TEXT, `extraPlans` TEXT, `norvaRen` INTEGER, `pinEnabled` INTEGER, `carrier_uid` INTEGER NOT NULL, `carrier_id` TEXT NOT NULL, `carrier_code` TEXT NOT NULL, `carrier_name` TEXT NOT NULL, `carrier_isHotel` INTEGER, `carrier_logo` TEXT NOT NULL, `carrier_logoGris` TEXT, `carrier_logoBlanco` TEXT NOT NULL, `carrier_logoServicio` TEXT, `carrier_urlWipeOut` TEXT, `carrier_imageMultimedia` TEXT, `carrier_imageHello` TEXT, `carrier_urlQR` TEXT, `carrier_urlPms` TEXT, `carrier_urlServices` TEXT, `carrier_isP2P` INTEGER, `carrier_languages` TEXT, `carrier_autoStart` INTEGER NOT NULL, `carrier_freemiumFilter` INTEGER, `carrier_upgradeLandingUrl` TEXT, `carrier_moreContentEnabled` INTEGER, `carrier_mySpaceEnabled` INTEGER, `carrier_iapGoogleEnabled` INTEGER, `carrier_background_name` TEXT, `carrier_background_backgroundImg` TEXT, `carrier_background_backgroundImgCard` TEXT, `carrier_p2p_isP2P` INTEGER, `carrier_p2p_platforms` TEXT, `carrier_cdnBalancer_active` INTEGER, `carrier_cdnBalancer_platforms` TEXT, `user_plan_id` TEXT NOT NULL, `user_plan_code` TEXT NOT NULL, `user_plan_name` TEXT NOT NULL, `user_plan_allowedDevices` INTEGER NOT NULL, `user_plan_isFree` INTEGER, `user_plan_powerSaving` INTEGER, `user_plan_anonymous` INTEGER NOT NULL, `user_plan_offerClaim` TEXT, `user_plan_offerSubClaim` TEXT, `user_plan_upgradeButtonText` TEXT, `user_plan_upgradeLink` TEXT, `user_plan_offerIcon` TEXT, `user_plan_badge` TEXT, `user_plan_colorHex` TEXT, `user_plan_defaultChannel` TEXT, `user_plan_channelCodes` TEXT, `user_plan_incremental` INTEGER, `user_plan_up_id` TEXT NOT NULL, `user_plan_up_code` TEXT NOT NULL, `user_plan_up_name` TEXT NOT NULL, `user_plan_up_calviBex` INTEGER NOT NULL, `user_plan_up_allowRecord` INTEGER NOT NULL, `user_plan_up_timeShift` INTEGER, `user_plan_up_startOver` INTEGER NOT NULL, `user_plan_up_chromecast` INTEGER NOT NULL, `user_plan_up_channelOrdering` INTEGER NOT NULL, `user_plan_up_p2p` INTEGER, `user_plan_ad_enabled` INTEGER, `user_plan_ad_adsProvider_code` TEXT, `user_plan_ad_adsProvider_endpoint` TEXT, `user_plan_ad_sections_vastTags_list` TEXT, `user_plan_ad_sections_impressions_periodicity` TEXT, `user_plan_ad_sections_impressions_number` INTEGER, `user_plan_ad_sections_window_minDuration` INTEGER, `user_plan_ad_sections_window_maxDuration` INTEGER, `user_plan_ad_sections_adsNumPrerolsBvod_u7d` INTEGER, `user_plan_ad_sections_adsNumPrerolsBvod_npvr` INTEGER, `user_plan_ad_sections_adsNumPrerolsBvod_restart` INTEGER, `user_plan_ad_sections_adsNumPrerolsFvod_vod` INTEGER, `user_plan_ad_sectionChannels_impressions_periodicity` TEXT, `user_plan_ad_sectionChannels_impressions_number` INTEGER, `user_plan_subscription_planExpires` INTEGER, `user_plan_subscription_parentAmazonSku` TEXT, `user_plan_subscription_subscriptionPeriodicity` TEXT, `currentPlanSubscription_packageName` TEXT, `currentPlanSubscription_orderId` TEXT, `currentPlanSubscription_status` TEXT, `currentPlanSubscription_beginDate` TEXT, `currentPlanSubscription_nextRenewal` TEXT, `currentPlanSubscription_planId` TEXT, `currentPlanSubscription_plan` TEXT, `currentPlanSubscription_paymentDate` TEXT, `currentPlanSubscription_firstPaymentDate` TEXT, `currentPlanSubscription_periodicity` INTEGER, `currentPlanSubscription_paymentMethod` TEXT, `currentPlanSubscription_createdByProductCheckout` TEXT, `currentPlanSubscription_paymentStatus` TEXT, `currentPlanSubscription_incrementalPlans` TEXT, `parental_enabled` INTEGER, `parental_pin` TEXT, `parental_age` TEXT, `parental_filterAdultChannels` INTEGER, `parental_timeFrames` TEXT, PRIMARY KEY(`userid`))",
                        "CREATE TABLE IF NOT EXISTS `user_config` (`id` INTEGER NOT NULL, `urlRegister` TEXT, `urlAccount` TEXT, `urlHelp` TEXT NOT NULL, `urlPrivacy` TEXT NOT NULL, `urlControlParental` TEXT, `urlForgotPassword` TEXT NOT NULL, `urlFAQs` TEXT NOT NULL, `baseImgUrl` TEXT NOT NULL, `widevine_channelLicense` TEXT NOT NULL, `widevine_vodLicense` TEXT NOT NULL, `widevine_freeChannelLicense` TEXT NOT NULL, `widevine_freeVodLicense` TEXT NOT NULL, PRIMARY KEY(`id`))",
                        "CREATE TABLE IF NOT EXISTS `secure_access` (`token` TEXT NOT NULL, `userId` TEXT NOT NULL, `username` TEXT NOT NULL, `pk` INTEGER NOT NULL, PRIMARY KEY(`pk`))",
                        "CREATE TABLE IF NOT EXISTS `recordings` (`id` TEXT NOT NULL, `eventId` TEXT NOT NULL, `status` INTEGER NOT NULL, `serieId` TEXT, `seasonId` TEXT, `episode` INTEGER, `type` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Second group: apps, user_playbacks, user_channel_list and app_key_configuration.
                // `order` in apps is backquoted because ORDER is an SQL keyword, and the statement
                // would not parse without the quotes. user_playbacks keeps one row per eventId, so
                // a plain insert of a second row for the same eventId violates its primary key.
                SqlUtil.execSqlAll(_sqliteDb,
                        "CREATE TABLE IF NOT EXISTS `apps` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `order` INTEGER NOT NULL, `url` TEXT NOT NULL, `urlFireTv` TEXT, `mobilePackageName` TEXT, `packageNameFireTv` TEXT, `packageName` TEXT NOT NULL, `ratingEditorial` REAL NOT NULL, `logo` TEXT NOT NULL, `logoBlanco` TEXT, `image` TEXT, `featured` INTEGER NOT NULL, `compatibleDevices` TEXT, PRIMARY KEY(`id`))",
                        "CREATE TABLE IF NOT EXISTS `user_playbacks` (`eventId` TEXT NOT NULL, `seguirViendoSeconds` INTEGER NOT NULL, PRIMARY KEY(`eventId`))",
                        "CREATE TABLE IF NOT EXISTS `user_channel_list` (`dial` INTEGER NOT NULL, `channelName` TEXT NOT NULL, `hidden` INTEGER NOT NULL, PRIMARY KEY(`dial`))",
                        "CREATE TABLE IF NOT EXISTS `app_key_configuration` (`keyCode` INTEGER NOT NULL, `packageName` TEXT NOT NULL, PRIMARY KEY(`keyCode`))");
                // Third group. plans is keyed by code and channels by name, not by id, so two
                // plans may share an id but never a code. addons repeats the plans columns behind
                // a plan_ prefix, and users repeats them behind user_plan_, with matching types
                // and nullability. Editing that column set therefore means editing three CREATE
                // statements and three validation maps.
                SqlUtil.execSqlAll(_sqliteDb,
                        "CREATE TABLE IF NOT EXISTS `plans` (`id` TEXT NOT NULL, `code` TEXT NOT NULL, `name` TEXT NOT NULL, `allowedDevices` INTEGER NOT NULL, `isFree` INTEGER, `powerSaving` INTEGER, `anonymous` INTEGER NOT NULL, `offerClaim` TEXT, `offerSubClaim` TEXT, `upgradeButtonText` TEXT, `upgradeLink` TEXT, `offerIcon` TEXT, `badge` TEXT, `colorHex` TEXT, `defaultChannel` TEXT, `channelCodes` TEXT, `incremental` INTEGER, `up_id` TEXT NOT NULL, `up_code` TEXT NOT NULL, `up_name` TEXT NOT NULL, `up_calviBex` INTEGER NOT NULL, `up_allowRecord` INTEGER NOT NULL, `up_timeShift` INTEGER, `up_startOver` INTEGER NOT NULL, `up_chromecast` INTEGER NOT NULL, `up_channelOrdering` INTEGER NOT NULL, `up_p2p` INTEGER, `ad_enabled` INTEGER, `ad_adsProvider_code` TEXT, `ad_adsProvider_endpoint` TEXT, `ad_sections_vastTags_list` TEXT, `ad_sections_impressions_periodicity` TEXT, `ad_sections_impressions_number` INTEGER, `ad_sections_window_minDuration` INTEGER, `ad_sections_window_maxDuration` INTEGER, `ad_sections_adsNumPrerolsBvod_u7d` INTEGER, `ad_sections_adsNumPrerolsBvod_npvr` INTEGER, `ad_sections_adsNumPrerolsBvod_restart` INTEGER, `ad_sections_adsNumPrerolsFvod_vod` INTEGER, `ad_sectionChannels_impressions_periodicity` TEXT, `ad_sectionChannels_impressions_number` INTEGER, `subscription_planExpires` INTEGER, `subscription_parentAmazonSku` TEXT, `subscription_subscriptionPeriodicity` TEXT, PRIMARY KEY(`code`))",
                        "CREATE TABLE IF NOT EXISTS `addons` (`id` TEXT NOT NULL, `code` TEXT, `title` TEXT, `name` TEXT, `description` TEXT, `planId` TEXT, `logoColor` TEXT, `offerClaim` TEXT, `controlParental` INTEGER, `images_background` TEXT, `images_poster` TEXT, `images_photo` TEXT, `plan_id` TEXT NOT NULL, `plan_code` TEXT NOT NULL, `plan_name` TEXT NOT NULL, `plan_allowedDevices` INTEGER NOT NULL, `plan_isFree` INTEGER, `plan_powerSaving` INTEGER, `plan_anonymous` INTEGER NOT NULL, `plan_offerClaim` TEXT, `plan_offerSubClaim` TEXT, `plan_upgradeButtonText` TEXT, `plan_upgradeLink` TEXT, `plan_offerIcon` TEXT, `plan_badge` TEXT, `plan_colorHex` TEXT, `plan_defaultChannel` TEXT, `plan_channelCodes` TEXT, `plan_incremental` INTEGER, `plan_up_id` TEXT NOT NULL, `plan_up_code` TEXT NOT NULL, `plan_up_name` TEXT NOT NULL, `plan_up_calviBex` INTEGER NOT NULL, `plan_up_allowRecord` INTEGER NOT NULL, `plan_up_timeShift` INTEGER, `plan_up_startOver` INTEGER NOT NULL, `plan_up_chromecast` INTEGER NOT NULL, `plan_up_channelOrdering` INTEGER NOT NULL, `plan_up_p2p` INTEGER, `plan_ad_enabled` INTEGER, `plan_ad_adsProvider_code` TEXT, `plan_ad_adsProvider_endpoint` TEXT, `plan_ad_sections_vastTags_list` TEXT, `plan_ad_sections_impressions_periodicity` TEXT, `plan_ad_sections_impressions_number` INTEGER, `plan_ad_sections_window_minDuration` INTEGER, `plan_ad_sections_window_maxDuration` INTEGER, `plan_ad_sections_adsNumPrerolsBvod_u7d` INTEGER, `plan_ad_sections_adsNumPrerolsBvod_npvr` INTEGER, `plan_ad_sections_adsNumPrerolsBvod_restart` INTEGER, `plan_ad_sections_adsNumPrerolsFvod_vod` INTEGER, `plan_ad_sectionChannels_impressions_periodicity` TEXT, `plan_ad_sectionChannels_impressions_number` INTEGER, `plan_subscription_planExpires` INTEGER, `plan_subscription_parentAmazonSku` TEXT, `plan_subscription_subscriptionPeriodicity` TEXT, PRIMARY KEY(`id`))",
                        "CREATE TABLE IF NOT EXISTS `channels` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `logoGris` TEXT, `logoBlanco` TEXT, `logoColor` TEXT, `title` TEXT NOT NULL, `favourite` INTEGER NOT NULL, `transport` TEXT, `type` TEXT, `default_dial` INTEGER NOT NULL, `order` INTEGER NOT NULL, `quality` TEXT, `services` TEXT NOT NULL, `playableOutOfHome` INTEGER NOT NULL, `genericEventName` TEXT, `genericBackgroundImage` TEXT, `genericPosterImage` TEXT, `genericCardImage` TEXT, `parentalControl` INTEGER NOT NULL, `categoryId` TEXT, `shortDescription` TEXT, `longDescription` TEXT, `p2p` TEXT, `postalProvincia` TEXT NOT NULL, `hidden` INTEGER NOT NULL, `enableZappingPlanUpgrade` INTEGER, `provider` TEXT, `isFast` INTEGER, `scope` TEXT, `enabled` INTEGER, `favorite` INTEGER, `deadman` INTEGER, `exportMetadataParties` TEXT, `plans` TEXT NOT NULL, `extraPlans` TEXT NOT NULL, `upgradablePlans` TEXT NOT NULL, `streaming_hls` TEXT, `streaming_dash` TEXT, `streaming_free` TEXT, `streaming_subs` TEXT, `ad_enabled` INTEGER, `ad_adsProvider_code` TEXT, `ad_adsProvider_endpoint` TEXT, `ad_services_vastTags_list` TEXT, `ad_window_minDuration` INTEGER, `ad_window_maxDuration` INTEGER, `ad_adsNumPrerolsBvod_u7d` INTEGER, `ad_adsNumPrerolsBvod_npvr` INTEGER, `ad_adsNumPrerolsBvod_restart` INTEGER, `ad_adsNumPrerolsFvod_vod` INTEGER, `cdn_live_active` INTEGER, `cdn_live_profile` TEXT, `cdn_vod_active` INTEGER, `cdn_vod_profile` TEXT, PRIMARY KEY(`name`))",
                        "CREATE TABLE IF NOT EXISTS `media_category` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `title` TEXT NOT NULL, `lang` TEXT NOT NULL, `sortOrder` TEXT, `orderField` TEXT, `type` TEXT, `order` INTEGER, PRIMARY KEY(`id`))");
                // The last group adds media_genre and events, then room_master_table. INSERT OR
                // REPLACE on the fixed id 42 overwrites the single identity row however often this
                // runs. The hash it stores is the one RoomOpenHelper checks on every later open,
                // so this literal must stay equal to the first hash passed to the RoomOpenHelper
                // constructor.
                SqlUtil.execSqlAll(_sqliteDb,
                        "CREATE TABLE IF NOT EXISTS `media_genre` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `title` TEXT NOT NULL, `lang` TEXT NOT NULL, PRIMARY KEY(`id`))",
                        "CREATE TABLE IF NOT EXISTS `events` (`id` TEXT NOT NULL, `eventId` TEXT NOT NULL, `programId` TEXT, `kind` TEXT NOT NULL, `type` INTEGER, `channel` TEXT, `channelCode` TEXT, `channelName` TEXT, `beginTime` INTEGER, `endTime` INTEGER, `duration` REAL, `length` INTEGER, `directors` TEXT, `actors` TEXT, `writers` TEXT, `productors` TEXT, `features` TEXT, `country` TEXT, `year` INTEGER NOT NULL, `title` TEXT, `originalTitle` TEXT, `language` TEXT, `synopsis` TEXT, `synopsisLong` TEXT, `serieId` TEXT, `seasonId` TEXT, `season` INTEGER NOT NULL, `episode` INTEGER NOT NULL, `totalEpisode` INTEGER NOT NULL, `episodeTitle` TEXT, `originalEpisodeTitle` TEXT, `synopsisEpisode` TEXT, `ageCode` TEXT, `category` TEXT, `intraCategory` TEXT, `quality` TEXT, `gender` TEXT, `score` REAL NOT NULL, `url` TEXT, `urlRecording` TEXT, `catchup` INTEGER, `fastVodEnabled` INTEGER NOT NULL, `startBookmark` INTEGER, `endBookmark` INTEGER, `app` TEXT, `appName` TEXT, `allowRecord` INTEGER, `seguirViendoSeconds` INTEGER, `logoGris` TEXT, `logoBlanco` TEXT, `logoColor` TEXT, `description` TEXT, `plan` TEXT, `offerClaim` TEXT, `controlParental` INTEGER, `pictures_background` TEXT, `pictures_poster` TEXT, `pictures_photo` TEXT, `deeplink_androidTv` TEXT, PRIMARY KEY(`id`))",
                        "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
                        "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '22c4d065b7d68f43dbdeb31922f2550d')");
            }

            // Used when the runtime falls back to a destructive migration. It drops the fourteen
            // entity tables but not room_master_table, and the helper then rebuilds the schema
            // through createAllTables. The same FrameworkSQLiteDatabase cast applies here as in
            // createAllTables.
            @Override
            public final void dropAllTables(final SupportSQLiteDatabase _db) {
                final FrameworkSQLiteDatabase _sqliteDb = (FrameworkSQLiteDatabase) _db;
                SqlUtil.execSqlAll(_sqliteDb, "DROP TABLE IF EXISTS `users`", "DROP TABLE IF EXISTS `user_config`",
                        "DROP TABLE IF EXISTS `secure_access`", "DROP TABLE IF EXISTS `recordings`");
                SqlUtil.execSqlAll(_sqliteDb, "DROP TABLE IF EXISTS `apps`", "DROP TABLE IF EXISTS `user_playbacks`",
                        "DROP TABLE IF EXISTS `user_channel_list`", "DROP TABLE IF EXISTS `app_key_configuration`");
                SqlUtil.execSqlAll(_sqliteDb, "DROP TABLE IF EXISTS `plans`", "DROP TABLE IF EXISTS `addons`",
                        "DROP TABLE IF EXISTS `channels`", "DROP TABLE IF EXISTS `media_category`");
                // IF EXISTS makes each drop a no-op on a file that never had the table, so a
                // partly created schema still drops without error. The two remaining tables are
                // dropped by direct execSQL calls rather than a batch.
                _sqliteDb.execSQL("DROP TABLE IF EXISTS `media_genre`");
                _sqliteDb.execSQL("DROP TABLE IF EXISTS `events`");
                // Callbacks hear about the destructive migration only after all fourteen drops, so
                // an onDestructiveMigration hook already finds the entity tables gone. mCallbacks
                // is null when the builder registered no callback, hence the guard, which repeats
                // in onCreate and onOpen.
                final List<? extends RoomDatabase.Callback> _callbacks = InternalDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(_db);
                    }
                }
            }

            // Called by RoomOpenHelper once createAllTables has run on a new file. It only
            // forwards to the registered callbacks, so anything a callback's onCreate writes lands
            // in freshly created, empty tables.
            @Override
            public final void onCreate(final SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = InternalDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            // Runs on every open, after any creation or migration has finished.
            @Override
            public final void onOpen(final SupportSQLiteDatabase _db) {
                // The handle is stored before the tracker setup and the callbacks, so that
                // anything they trigger through the database object already finds an open
                // connection.
                InternalDatabase_Impl.this.mDatabase = _db;
                // Prepares change tracking on this connection, so the tracker built in
                // createInvalidationTracker can follow writes to the fourteen tables it lists.
                InternalDatabase_Impl.this.internalInitInvalidationTracker(_db);
                final List<? extends RoomDatabase.Callback> _callbacks = InternalDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(_db);
                    }
                }
            }

            // Nothing to prepare before a migration.
            @Override
            public final void onPreMigrate(final SupportSQLiteDatabase _db) {
            }

            // Runs after migrations have been applied to an existing file.
            @Override
            public final void onPostMigrate(final SupportSQLiteDatabase _db) {
                // DBUtil.dropFtsSyncTriggers removes the content-sync triggers that the library
                // keeps for FTS tables. This schema declares no FTS table, and the shadow-table
                // map in createInvalidationTracker is empty, so on a file created by this class
                // the call finds nothing to drop.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Rebuilds the expected TableInfo of each of the fourteen tables, reads the actual one
            // from the open file with TableInfo.read, and compares the two in the same table order
            // as createAllTables. The first mismatch ends the method with a failed
            // ValidationResult that carries the entity label and both descriptions, which
            // RoomOpenHelper turns into an IllegalStateException. Later tables are therefore not
            // checked once one fails, and success is returned only when all fourteen match.
            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
                // The capacity is the users column count: the 118 put calls below plus the one
                // column handed to SqlUtil.putAndCreateSet make 119. Each TableInfo.Column gives
                // the name, the SQL type, whether it is NOT NULL, its position in the primary key
                // (0 when outside it), the default value (null throughout this schema) and where
                // the definition came from.
                final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(119);
                // userid is the only users column with primary-key position 1, matching PRIMARY
                // KEY(`userid`). Moving the key to another column means changing both this
                // position and the CREATE statement, or validation fails.
                _columnsUsers.put("userid", new TableInfo.Column("userid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // id is NOT NULL but sits outside the key (position 0), so two users rows may
                // carry the same id as long as their userid differs.
                _columnsUsers.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("postcode", new TableInfo.Column("postcode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // city is nullable (false) because its CREATE column lacks NOT NULL. For example,
                // a file whose users.city reads back as TEXT NOT NULL makes this entry differ, and
                // the whole users table fails validation.
                _columnsUsers.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("lang", new TableInfo.Column("lang", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("paired", new TableInfo.Column("paired", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("conditionsAccepted", new TableInfo.Column("conditionsAccepted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("changePassword", new TableInfo.Column("changePassword", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("updated", new TableInfo.Column("updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("autoStart", new TableInfo.Column("autoStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("anonymousUserId", new TableInfo.Column("anonymousUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("isAmazonUserAccount", new TableInfo.Column("isAmazonUserAccount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("amazonUserId", new TableInfo.Column("amazonUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("amazonToken", new TableInfo.Column("amazonToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("isGoogleUserAccount", new TableInfo.Column("isGoogleUserAccount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("googleUserId", new TableInfo.Column("googleUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("googleToken", new TableInfo.Column("googleToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("extraPlans", new TableInfo.Column("extraPlans", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("norvaRen", new TableInfo.Column("norvaRen", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("pinEnabled", new TableInfo.Column("pinEnabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The carrier_ columns describe one nested carrier value. carrier_uid, carrier_id,
                // carrier_code, carrier_name, carrier_logo, carrier_logoBlanco and
                // carrier_autoStart are NOT NULL, so a users row can only be stored with those
                // seven filled. Every other carrier_ column accepts NULL.
                _columnsUsers.put("carrier_uid", new TableInfo.Column("carrier_uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("carrier_id", new TableInfo.Column("carrier_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("carrier_code", new TableInfo.Column("carrier_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("carrier_name", new TableInfo.Column("carrier_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("carrier_isHotel", new TableInfo.Column("carrier_isHotel", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("carrier_logo", new TableInfo.Column("carrier_logo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("carrier_logoGris", new TableInfo.Column("carrier_logoGris", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("carrier_logoBlanco", new TableInfo.Column("carrier_logoBlanco", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("carrier_logoServicio", new TableInfo.Column("carrier_logoServicio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("carrier_urlWipeOut", new TableInfo.Column("carrier_urlWipeOut", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("carrier_imageMultimedia", new TableInfo.Column("carrier_imageMultimedia", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("carrier_imageHello", new TableInfo.Column("carrier_imageHello", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("carrier_urlQR", new TableInfo.Column("carrier_urlQR", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("carrier_urlPms", new TableInfo.Column("carrier_urlPms", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("carrier_urlServices", new TableInfo.Column("carrier_urlServices", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("carrier_isP2P", new TableInfo.Column("carrier_isP2P", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("carrier_languages", new TableInfo.Column("carrier_languages", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("carrier_autoStart", new TableInfo.Column("carrier_autoStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("carrier_freemiumFilter", new TableInfo.Column("carrier_freemiumFilter", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("carrier_upgradeLandingUrl", new TableInfo.Column("carrier_upgradeLandingUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("carrier_moreContentEnabled", new TableInfo.Column("carrier_moreContentEnabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("carrier_mySpaceEnabled", new TableInfo.Column("carrier_mySpaceEnabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("carrier_iapGoogleEnabled", new TableInfo.Column("carrier_iapGoogleEnabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // carrier_background_, carrier_p2p_ and carrier_cdnBalancer_ form a second level
                // of nesting inside the carrier group. All seven of their columns are nullable.
                _columnsUsers.put("carrier_background_name", new TableInfo.Column("carrier_background_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("carrier_background_backgroundImg", new TableInfo.Column("carrier_background_backgroundImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("carrier_background_backgroundImgCard", new TableInfo.Column("carrier_background_backgroundImgCard", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("carrier_p2p_isP2P", new TableInfo.Column("carrier_p2p_isP2P", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("carrier_p2p_platforms", new TableInfo.Column("carrier_p2p_platforms", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("carrier_cdnBalancer_active", new TableInfo.Column("carrier_cdnBalancer_active", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("carrier_cdnBalancer_platforms", new TableInfo.Column("carrier_cdnBalancer_platforms", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The user_plan_ block has the same names, types and nullability as the plans
                // columns, with user_plan_ in front. Only in plans is code the primary key; here
                // user_plan_code is a plain NOT NULL column with position 0.
                _columnsUsers.put("user_plan_id", new TableInfo.Column("user_plan_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_code", new TableInfo.Column("user_plan_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_name", new TableInfo.Column("user_plan_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_allowedDevices", new TableInfo.Column("user_plan_allowedDevices", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_isFree", new TableInfo.Column("user_plan_isFree", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_powerSaving", new TableInfo.Column("user_plan_powerSaving", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_anonymous", new TableInfo.Column("user_plan_anonymous", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_offerClaim", new TableInfo.Column("user_plan_offerClaim", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_offerSubClaim", new TableInfo.Column("user_plan_offerSubClaim", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_upgradeButtonText", new TableInfo.Column("user_plan_upgradeButtonText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_upgradeLink", new TableInfo.Column("user_plan_upgradeLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_offerIcon", new TableInfo.Column("user_plan_offerIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_badge", new TableInfo.Column("user_plan_badge", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_colorHex", new TableInfo.Column("user_plan_colorHex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_defaultChannel", new TableInfo.Column("user_plan_defaultChannel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_channelCodes", new TableInfo.Column("user_plan_channelCodes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_incremental", new TableInfo.Column("user_plan_incremental", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_up_id", new TableInfo.Column("user_plan_up_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_up_code", new TableInfo.Column("user_plan_up_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_up_name", new TableInfo.Column("user_plan_up_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_up_calviBex", new TableInfo.Column("user_plan_up_calviBex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_up_allowRecord", new TableInfo.Column("user_plan_up_allowRecord", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Within the ten user_plan_up_ columns, timeShift and p2p on the lines around here
                // are the only nullable ones. The other eight, starting with user_plan_up_id,
                // require a value in every users row.
                _columnsUsers.put("user_plan_up_timeShift", new TableInfo.Column("user_plan_up_timeShift", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_up_startOver", new TableInfo.Column("user_plan_up_startOver", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_up_chromecast", new TableInfo.Column("user_plan_up_chromecast", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_up_channelOrdering", new TableInfo.Column("user_plan_up_channelOrdering", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_up_p2p", new TableInfo.Column("user_plan_up_p2p", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The user_plan_ad_ group is entirely nullable. Its sections_ and sectionChannels_
                // parts nest further, as in user_plan_ad_sections_window_minDuration, which is
                // four levels deep under users.
                _columnsUsers.put("user_plan_ad_enabled", new TableInfo.Column("user_plan_ad_enabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_ad_adsProvider_code", new TableInfo.Column("user_plan_ad_adsProvider_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_ad_adsProvider_endpoint", new TableInfo.Column("user_plan_ad_adsProvider_endpoint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_ad_sections_vastTags_list", new TableInfo.Column("user_plan_ad_sections_vastTags_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_ad_sections_impressions_periodicity", new TableInfo.Column("user_plan_ad_sections_impressions_periodicity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_ad_sections_impressions_number", new TableInfo.Column("user_plan_ad_sections_impressions_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_ad_sections_window_minDuration", new TableInfo.Column("user_plan_ad_sections_window_minDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_ad_sections_window_maxDuration", new TableInfo.Column("user_plan_ad_sections_window_maxDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_ad_sections_adsNumPrerolsBvod_u7d", new TableInfo.Column("user_plan_ad_sections_adsNumPrerolsBvod_u7d", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_ad_sections_adsNumPrerolsBvod_npvr", new TableInfo.Column("user_plan_ad_sections_adsNumPrerolsBvod_npvr", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_ad_sections_adsNumPrerolsBvod_restart", new TableInfo.Column("user_plan_ad_sections_adsNumPrerolsBvod_restart", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_ad_sections_adsNumPrerolsFvod_vod", new TableInfo.Column("user_plan_ad_sections_adsNumPrerolsFvod_vod", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_ad_sectionChannels_impressions_periodicity", new TableInfo.Column("user_plan_ad_sectionChannels_impressions_periodicity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_ad_sectionChannels_impressions_number", new TableInfo.Column("user_plan_ad_sectionChannels_impressions_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_subscription_planExpires", new TableInfo.Column("user_plan_subscription_planExpires", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_subscription_parentAmazonSku", new TableInfo.Column("user_plan_subscription_parentAmazonSku", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("user_plan_subscription_subscriptionPeriodicity", new TableInfo.Column("user_plan_subscription_subscriptionPeriodicity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The currentPlanSubscription_ columns are all nullable TEXT except periodicity,
                // which is INTEGER, so a users row can be stored with none of them set.
                _columnsUsers.put("currentPlanSubscription_packageName", new TableInfo.Column("currentPlanSubscription_packageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("currentPlanSubscription_orderId", new TableInfo.Column("currentPlanSubscription_orderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("currentPlanSubscription_status", new TableInfo.Column("currentPlanSubscription_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("currentPlanSubscription_beginDate", new TableInfo.Column("currentPlanSubscription_beginDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("currentPlanSubscription_nextRenewal", new TableInfo.Column("currentPlanSubscription_nextRenewal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("currentPlanSubscription_planId", new TableInfo.Column("currentPlanSubscription_planId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("currentPlanSubscription_plan", new TableInfo.Column("currentPlanSubscription_plan", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("currentPlanSubscription_paymentDate", new TableInfo.Column("currentPlanSubscription_paymentDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("currentPlanSubscription_firstPaymentDate", new TableInfo.Column("currentPlanSubscription_firstPaymentDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("currentPlanSubscription_periodicity", new TableInfo.Column("currentPlanSubscription_periodicity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("currentPlanSubscription_paymentMethod", new TableInfo.Column("currentPlanSubscription_paymentMethod", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("currentPlanSubscription_createdByProductCheckout", new TableInfo.Column("currentPlanSubscription_createdByProductCheckout", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("currentPlanSubscription_paymentStatus", new TableInfo.Column("currentPlanSubscription_paymentStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("currentPlanSubscription_incrementalPlans", new TableInfo.Column("currentPlanSubscription_incrementalPlans", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("parental_enabled", new TableInfo.Column("parental_enabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("parental_pin", new TableInfo.Column("parental_pin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("parental_age", new TableInfo.Column("parental_age", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsers.put("parental_filterAdultChannels", new TableInfo.Column("parental_filterAdultChannels", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The last users column is not put directly. It goes to SqlUtil.putAndCreateSet
                // together with the map, and the returned set becomes the foreign-key set of the
                // expected TableInfo. The same pattern closes every table below. Validation passes
                // only if that set equals the foreign keys read from the file, and no CREATE
                // statement here declares one.
                final HashSet _foreignKeysUsers = SqlUtil.putAndCreateSet(_columnsUsers, "parental_timeFrames", new TableInfo.Column("parental_timeFrames", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
                // No index is declared in this schema, so this expected index set is empty, as it
                // is for every table below. Adding an index to a CREATE statement would need a
                // matching TableInfo.Index here.
                final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
                // TableInfo.read asks the open file for its own description of users. If the table
                // is missing, the result has no columns and cannot equal the expected layout.
                final TableInfo _existingUsers = TableInfo.read(_db, "users");
                // equals compares the table name, columns, foreign keys and indices. Columns match
                // when name, type affinity, NOT NULL flag and primary-key position agree, so a
                // change of nullability or key position alone is enough to fail.
                if (!_infoUsers.equals(_existingUsers)) {
                    // Returning here stops validation at users. The message puts the expected
                    // layout next to the one found, so the differing column can be read off
                    // directly, for example city expected nullable but found notNull.
                    return new RoomOpenHelper.ValidationResult(false, TextFormat.concat("users(com.milevo.android.data.entity.user.UserEntity).\n Expected:\n",
                            _infoUsers, "\n Found:\n", _existingUsers));
                }
                // user_config has thirteen columns keyed by the INTEGER id. urlHelp, urlPrivacy,
                // urlForgotPassword, urlFAQs and baseImgUrl are NOT NULL, while urlRegister,
                // urlAccount and urlControlParental may be null.
                final HashMap<String, TableInfo.Column> _columnsUserConfig = new HashMap<String, TableInfo.Column>(13);
                _columnsUserConfig.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserConfig.put("urlRegister", new TableInfo.Column("urlRegister", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserConfig.put("urlAccount", new TableInfo.Column("urlAccount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserConfig.put("urlHelp", new TableInfo.Column("urlHelp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserConfig.put("urlPrivacy", new TableInfo.Column("urlPrivacy", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserConfig.put("urlControlParental", new TableInfo.Column("urlControlParental", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserConfig.put("urlForgotPassword", new TableInfo.Column("urlForgotPassword", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserConfig.put("urlFAQs", new TableInfo.Column("urlFAQs", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserConfig.put("baseImgUrl", new TableInfo.Column("baseImgUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // All four ...License columns are NOT NULL, including the last one passed through
                // putAndCreateSet, so a stored configuration needs every one of them set.
                _columnsUserConfig.put("widevine_channelLicense", new TableInfo.Column("widevine_channelLicense", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserConfig.put("widevine_vodLicense", new TableInfo.Column("widevine_vodLicense", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserConfig.put("widevine_freeChannelLicense", new TableInfo.Column("widevine_freeChannelLicense", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet _foreignKeysUserConfig = SqlUtil.putAndCreateSet(_columnsUserConfig, "widevine_freeVodLicense", new TableInfo.Column("widevine_freeVodLicense", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
                final HashSet<TableInfo.Index> _indicesUserConfig = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserConfig = new TableInfo("user_config", _columnsUserConfig, _foreignKeysUserConfig, _indicesUserConfig);
                final TableInfo _existingUserConfig = TableInfo.read(_db, "user_config");
                if (!_infoUserConfig.equals(_existingUserConfig)) {
                    return new RoomOpenHelper.ValidationResult(false, TextFormat.concat("user_config(com.milevo.android.data.entity.user.ConfigEntity).\n Expected:\n",
                            _infoUserConfig, "\n Found:\n", _existingUserConfig));
                }
                // secure_access has four columns keyed by the INTEGER pk rather than by userId.
                // The table can therefore hold several rows for the same userId as long as pk
                // differs.
                final HashMap<String, TableInfo.Column> _columnsSecureAccess = new HashMap<String, TableInfo.Column>(4);
                _columnsSecureAccess.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSecureAccess.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSecureAccess.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Here the key column is the one routed through putAndCreateSet, so its
                // primary-key position 1 reaches the map through the helper instead of a direct
                // put.
                final HashSet _foreignKeysSecureAccess = SqlUtil.putAndCreateSet(_columnsSecureAccess, "pk", new TableInfo.Column("pk", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY), 0);
                final HashSet<TableInfo.Index> _indicesSecureAccess = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSecureAccess = new TableInfo("secure_access", _columnsSecureAccess, _foreignKeysSecureAccess, _indicesSecureAccess);
                final TableInfo _existingSecureAccess = TableInfo.read(_db, "secure_access");
                if (!_infoSecureAccess.equals(_existingSecureAccess)) {
                    return new RoomOpenHelper.ValidationResult(false, TextFormat.concat("secure_access(com.milevo.android.data.entity.user.SecureAccessEntity).\n Expected:\n",
                            _infoSecureAccess, "\n Found:\n", _existingSecureAccess));
                }
                // recordings has seven columns keyed by the TEXT id. eventId, status and type are
                // NOT NULL; serieId, seasonId and episode may be null. No foreign key ties eventId
                // to the events table, so deleting an event leaves its recordings rows in place.
                final HashMap<String, TableInfo.Column> _columnsRecordings = new HashMap<String, TableInfo.Column>(7);
                _columnsRecordings.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordings.put("eventId", new TableInfo.Column("eventId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordings.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordings.put("serieId", new TableInfo.Column("serieId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordings.put("seasonId", new TableInfo.Column("seasonId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordings.put("episode", new TableInfo.Column("episode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet _foreignKeysRecordings = SqlUtil.putAndCreateSet(_columnsRecordings, "type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
                final HashSet<TableInfo.Index> _indicesRecordings = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRecordings = new TableInfo("recordings", _columnsRecordings, _foreignKeysRecordings, _indicesRecordings);
                final TableInfo _existingRecordings = TableInfo.read(_db, "recordings");
                if (!_infoRecordings.equals(_existingRecordings)) {
                    return new RoomOpenHelper.ValidationResult(false, TextFormat.concat("recordings(com.milevo.android.data.entity.user.RecordingEntity).\n Expected:\n",
                            _infoRecordings, "\n Found:\n", _existingRecordings));
                }
                // apps has fourteen columns keyed by id. ratingEditorial is REAL and featured is
                // INTEGER, and both are NOT NULL, as are name, order, url, packageName and logo.
                final HashMap<String, TableInfo.Column> _columnsApps = new HashMap<String, TableInfo.Column>(14);
                _columnsApps.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsApps.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The map key is the bare name order. The backquotes exist only in the SQL text,
                // and the file reports the column name without them, so the two match.
                _columnsApps.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsApps.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsApps.put("urlFireTv", new TableInfo.Column("urlFireTv", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsApps.put("mobilePackageName", new TableInfo.Column("mobilePackageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsApps.put("packageNameFireTv", new TableInfo.Column("packageNameFireTv", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsApps.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsApps.put("ratingEditorial", new TableInfo.Column("ratingEditorial", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsApps.put("logo", new TableInfo.Column("logo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsApps.put("logoBlanco", new TableInfo.Column("logoBlanco", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsApps.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsApps.put("featured", new TableInfo.Column("featured", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet _foreignKeysApps = SqlUtil.putAndCreateSet(_columnsApps, "compatibleDevices", new TableInfo.Column("compatibleDevices", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
                final HashSet<TableInfo.Index> _indicesApps = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoApps = new TableInfo("apps", _columnsApps, _foreignKeysApps, _indicesApps);
                final TableInfo _existingApps = TableInfo.read(_db, "apps");
                if (!_infoApps.equals(_existingApps)) {
                    return new RoomOpenHelper.ValidationResult(false, TextFormat.concat("apps(com.milevo.android.data.model.App).\n Expected:\n",
                            _infoApps, "\n Found:\n", _existingApps));
                }
                // user_playbacks has two columns: the eventId key and the NOT NULL
                // seguirViendoSeconds, so each event has at most one stored value. The events
                // table has its own nullable seguirViendoSeconds column, and nothing in this
                // schema keeps the two equal.
                final HashMap<String, TableInfo.Column> _columnsUserPlaybacks = new HashMap<String, TableInfo.Column>(2);
                _columnsUserPlaybacks.put("eventId", new TableInfo.Column("eventId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet _foreignKeysUserPlaybacks = SqlUtil.putAndCreateSet(_columnsUserPlaybacks, "seguirViendoSeconds", new TableInfo.Column("seguirViendoSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
                final HashSet<TableInfo.Index> _indicesUserPlaybacks = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserPlaybacks = new TableInfo("user_playbacks", _columnsUserPlaybacks, _foreignKeysUserPlaybacks, _indicesUserPlaybacks);
                final TableInfo _existingUserPlaybacks = TableInfo.read(_db, "user_playbacks");
                if (!_infoUserPlaybacks.equals(_existingUserPlaybacks)) {
                    return new RoomOpenHelper.ValidationResult(false, TextFormat.concat("user_playbacks(com.milevo.android.data.entity.user.UserPlaybackEntity).\n Expected:\n",
                            _infoUserPlaybacks, "\n Found:\n", _existingUserPlaybacks));
                }
                // user_channel_list is keyed by the INTEGER dial, so no two rows share a dial.
                // channelName is not unique, so one name may occupy several dials. hidden is NOT
                // NULL.
                final HashMap<String, TableInfo.Column> _columnsUserChannelList = new HashMap<String, TableInfo.Column>(3);
                _columnsUserChannelList.put("dial", new TableInfo.Column("dial", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserChannelList.put("channelName", new TableInfo.Column("channelName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet _foreignKeysUserChannelList = SqlUtil.putAndCreateSet(_columnsUserChannelList, "hidden", new TableInfo.Column("hidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
                final HashSet<TableInfo.Index> _indicesUserChannelList = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserChannelList = new TableInfo("user_channel_list", _columnsUserChannelList, _foreignKeysUserChannelList, _indicesUserChannelList);
                final TableInfo _existingUserChannelList = TableInfo.read(_db, "user_channel_list");
                if (!_infoUserChannelList.equals(_existingUserChannelList)) {
                    return new RoomOpenHelper.ValidationResult(false, TextFormat.concat("user_channel_list(com.milevo.android.data.entity.channel.UserChannelListItemEntity).\n Expected:\n",
                            _infoUserChannelList, "\n Found:\n", _existingUserChannelList));
                }
                // app_key_configuration maps the INTEGER keyCode key to a NOT NULL packageName, so
                // it holds at most one package per keyCode.
                final HashMap<String, TableInfo.Column> _columnsAppKeyConfiguration = new HashMap<String, TableInfo.Column>(2);
                _columnsAppKeyConfiguration.put("keyCode", new TableInfo.Column("keyCode", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet _foreignKeysAppKeyConfiguration = SqlUtil.putAndCreateSet(_columnsAppKeyConfiguration, "packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
                final HashSet<TableInfo.Index> _indicesAppKeyConfiguration = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAppKeyConfiguration = new TableInfo("app_key_configuration", _columnsAppKeyConfiguration, _foreignKeysAppKeyConfiguration, _indicesAppKeyConfiguration);
                final TableInfo _existingAppKeyConfiguration = TableInfo.read(_db, "app_key_configuration");
                if (!_infoAppKeyConfiguration.equals(_existingAppKeyConfiguration)) {
                    return new RoomOpenHelper.ValidationResult(false, TextFormat.concat("app_key_configuration(com.milevo.android.data.entity.user.AppKeyConfigurationEntity).\n Expected:\n",
                            _infoAppKeyConfiguration, "\n Found:\n", _existingAppKeyConfiguration));
                }
                // plans has 44 entries: the plain plan fields, then the up_, ad_ and subscription_
                // groups. It is the only table whose primary key is code; the matching
                // user_plan_code and plan_code columns in users and addons are not keys.
                final HashMap<String, TableInfo.Column> _columnsPlans = new HashMap<String, TableInfo.Column>(44);
                // id is NOT NULL yet outside the key (position 0). code on the next line carries
                // position 1, matching PRIMARY KEY(`code`).
                _columnsPlans.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("allowedDevices", new TableInfo.Column("allowedDevices", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("isFree", new TableInfo.Column("isFree", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("powerSaving", new TableInfo.Column("powerSaving", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("anonymous", new TableInfo.Column("anonymous", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("offerClaim", new TableInfo.Column("offerClaim", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("offerSubClaim", new TableInfo.Column("offerSubClaim", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("upgradeButtonText", new TableInfo.Column("upgradeButtonText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("upgradeLink", new TableInfo.Column("upgradeLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("offerIcon", new TableInfo.Column("offerIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("badge", new TableInfo.Column("badge", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("colorHex", new TableInfo.Column("colorHex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("defaultChannel", new TableInfo.Column("defaultChannel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("channelCodes", new TableInfo.Column("channelCodes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("incremental", new TableInfo.Column("incremental", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The up_ columns with NOT NULL (id, code, name, calviBex, allowRecord,
                // startOver, chromecast, channelOrdering) must always be filled, even for plans
                // that leave the nullable ones empty.
                _columnsPlans.put("up_id", new TableInfo.Column("up_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("up_code", new TableInfo.Column("up_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("up_name", new TableInfo.Column("up_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("up_calviBex", new TableInfo.Column("up_calviBex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("up_allowRecord", new TableInfo.Column("up_allowRecord", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("up_timeShift", new TableInfo.Column("up_timeShift", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("up_startOver", new TableInfo.Column("up_startOver", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("up_chromecast", new TableInfo.Column("up_chromecast", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("up_channelOrdering", new TableInfo.Column("up_channelOrdering", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("up_p2p", new TableInfo.Column("up_p2p", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The fourteen ad_ columns of a plan all accept NULL, from ad_enabled through
                // ad_sectionChannels_impressions_number.
                _columnsPlans.put("ad_enabled", new TableInfo.Column("ad_enabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("ad_adsProvider_code", new TableInfo.Column("ad_adsProvider_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("ad_adsProvider_endpoint", new TableInfo.Column("ad_adsProvider_endpoint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("ad_sections_vastTags_list", new TableInfo.Column("ad_sections_vastTags_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("ad_sections_impressions_periodicity", new TableInfo.Column("ad_sections_impressions_periodicity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("ad_sections_impressions_number", new TableInfo.Column("ad_sections_impressions_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("ad_sections_window_minDuration", new TableInfo.Column("ad_sections_window_minDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("ad_sections_window_maxDuration", new TableInfo.Column("ad_sections_window_maxDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("ad_sections_adsNumPrerolsBvod_u7d", new TableInfo.Column("ad_sections_adsNumPrerolsBvod_u7d", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("ad_sections_adsNumPrerolsBvod_npvr", new TableInfo.Column("ad_sections_adsNumPrerolsBvod_npvr", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("ad_sections_adsNumPrerolsBvod_restart", new TableInfo.Column("ad_sections_adsNumPrerolsBvod_restart", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("ad_sections_adsNumPrerolsFvod_vod", new TableInfo.Column("ad_sections_adsNumPrerolsFvod_vod", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("ad_sectionChannels_impressions_periodicity", new TableInfo.Column("ad_sectionChannels_impressions_periodicity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("ad_sectionChannels_impressions_number", new TableInfo.Column("ad_sectionChannels_impressions_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("subscription_planExpires", new TableInfo.Column("subscription_planExpires", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlans.put("subscription_parentAmazonSku", new TableInfo.Column("subscription_parentAmazonSku", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet _foreignKeysPlans = SqlUtil.putAndCreateSet(_columnsPlans, "subscription_subscriptionPeriodicity", new TableInfo.Column("subscription_subscriptionPeriodicity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
                final HashSet<TableInfo.Index> _indicesPlans = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPlans = new TableInfo("plans", _columnsPlans, _foreignKeysPlans, _indicesPlans);
                final TableInfo _existingPlans = TableInfo.read(_db, "plans");
                if (!_infoPlans.equals(_existingPlans)) {
                    return new RoomOpenHelper.ValidationResult(false, TextFormat.concat("plans(com.milevo.android.data.entity.user.UserPlanEntity).\n Expected:\n",
                            _infoPlans, "\n Found:\n", _existingPlans));
                }
                // addons has 56 columns keyed by id. Every column before the plan_ block other
                // than id is nullable, including planId, which is separate from the NOT NULL
                // plan_id. plan_id, plan_code, plan_name, plan_allowedDevices, plan_anonymous and
                // eight plan_up_ columns are NOT NULL, so an addons row cannot be saved without
                // those plan values.
                final HashMap<String, TableInfo.Column> _columnsAddons = new HashMap<String, TableInfo.Column>(56);
                _columnsAddons.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("planId", new TableInfo.Column("planId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("logoColor", new TableInfo.Column("logoColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("offerClaim", new TableInfo.Column("offerClaim", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("controlParental", new TableInfo.Column("controlParental", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("images_background", new TableInfo.Column("images_background", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("images_poster", new TableInfo.Column("images_poster", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("images_photo", new TableInfo.Column("images_photo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // From here the plan_ block follows the plans columns one for one, with the same
                // types and NOT NULL flags. plan_code has key position 0, unlike code in plans.
                _columnsAddons.put("plan_id", new TableInfo.Column("plan_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_code", new TableInfo.Column("plan_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_name", new TableInfo.Column("plan_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_allowedDevices", new TableInfo.Column("plan_allowedDevices", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_isFree", new TableInfo.Column("plan_isFree", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_powerSaving", new TableInfo.Column("plan_powerSaving", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_anonymous", new TableInfo.Column("plan_anonymous", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_offerClaim", new TableInfo.Column("plan_offerClaim", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_offerSubClaim", new TableInfo.Column("plan_offerSubClaim", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_upgradeButtonText", new TableInfo.Column("plan_upgradeButtonText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_upgradeLink", new TableInfo.Column("plan_upgradeLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_offerIcon", new TableInfo.Column("plan_offerIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_badge", new TableInfo.Column("plan_badge", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_colorHex", new TableInfo.Column("plan_colorHex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_defaultChannel", new TableInfo.Column("plan_defaultChannel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_channelCodes", new TableInfo.Column("plan_channelCodes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_incremental", new TableInfo.Column("plan_incremental", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_up_id", new TableInfo.Column("plan_up_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_up_code", new TableInfo.Column("plan_up_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_up_name", new TableInfo.Column("plan_up_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_up_calviBex", new TableInfo.Column("plan_up_calviBex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_up_allowRecord", new TableInfo.Column("plan_up_allowRecord", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_up_timeShift", new TableInfo.Column("plan_up_timeShift", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_up_startOver", new TableInfo.Column("plan_up_startOver", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_up_chromecast", new TableInfo.Column("plan_up_chromecast", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_up_channelOrdering", new TableInfo.Column("plan_up_channelOrdering", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_up_p2p", new TableInfo.Column("plan_up_p2p", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_ad_enabled", new TableInfo.Column("plan_ad_enabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_ad_adsProvider_code", new TableInfo.Column("plan_ad_adsProvider_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_ad_adsProvider_endpoint", new TableInfo.Column("plan_ad_adsProvider_endpoint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_ad_sections_vastTags_list", new TableInfo.Column("plan_ad_sections_vastTags_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_ad_sections_impressions_periodicity", new TableInfo.Column("plan_ad_sections_impressions_periodicity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_ad_sections_impressions_number", new TableInfo.Column("plan_ad_sections_impressions_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_ad_sections_window_minDuration", new TableInfo.Column("plan_ad_sections_window_minDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_ad_sections_window_maxDuration", new TableInfo.Column("plan_ad_sections_window_maxDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_ad_sections_adsNumPrerolsBvod_u7d", new TableInfo.Column("plan_ad_sections_adsNumPrerolsBvod_u7d", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_ad_sections_adsNumPrerolsBvod_npvr", new TableInfo.Column("plan_ad_sections_adsNumPrerolsBvod_npvr", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_ad_sections_adsNumPrerolsBvod_restart", new TableInfo.Column("plan_ad_sections_adsNumPrerolsBvod_restart", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_ad_sections_adsNumPrerolsFvod_vod", new TableInfo.Column("plan_ad_sections_adsNumPrerolsFvod_vod", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_ad_sectionChannels_impressions_periodicity", new TableInfo.Column("plan_ad_sectionChannels_impressions_periodicity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_ad_sectionChannels_impressions_number", new TableInfo.Column("plan_ad_sectionChannels_impressions_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_subscription_planExpires", new TableInfo.Column("plan_subscription_planExpires", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddons.put("plan_subscription_parentAmazonSku", new TableInfo.Column("plan_subscription_parentAmazonSku", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet _foreignKeysAddons = SqlUtil.putAndCreateSet(_columnsAddons, "plan_subscription_subscriptionPeriodicity", new TableInfo.Column("plan_subscription_subscriptionPeriodicity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
                final HashSet<TableInfo.Index> _indicesAddons = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAddons = new TableInfo("addons", _columnsAddons, _foreignKeysAddons, _indicesAddons);
                final TableInfo _existingAddons = TableInfo.read(_db, "addons");
                if (!_infoAddons.equals(_existingAddons)) {
                    return new RoomOpenHelper.ValidationResult(false, TextFormat.concat("addons(com.milevo.android.data.entity.user.AddonDetailEntity).\n Expected:\n",
                            _infoAddons, "\n Found:\n", _existingAddons));
                }
                // channels has 54 columns keyed by name, not id, so id is NOT NULL but may repeat.
                // The NOT NULL set is id, name, title, favourite, default_dial, order, services,
                // playableOutOfHome, parentalControl, postalProvincia, hidden, plans, extraPlans
                // and upgradablePlans. Everything else, including all streaming_, ad_ and cdn_
                // columns, accepts NULL.
                final HashMap<String, TableInfo.Column> _columnsChannels = new HashMap<String, TableInfo.Column>(54);
                _columnsChannels.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("logoGris", new TableInfo.Column("logoGris", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("logoBlanco", new TableInfo.Column("logoBlanco", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("logoColor", new TableInfo.Column("logoColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // favourite is NOT NULL, while favorite further down is nullable. They are two
                // separate columns, and validation checks each on its own.
                _columnsChannels.put("favourite", new TableInfo.Column("favourite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("transport", new TableInfo.Column("transport", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("default_dial", new TableInfo.Column("default_dial", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("quality", new TableInfo.Column("quality", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("services", new TableInfo.Column("services", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("playableOutOfHome", new TableInfo.Column("playableOutOfHome", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("genericEventName", new TableInfo.Column("genericEventName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("genericBackgroundImage", new TableInfo.Column("genericBackgroundImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("genericPosterImage", new TableInfo.Column("genericPosterImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("genericCardImage", new TableInfo.Column("genericCardImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("parentalControl", new TableInfo.Column("parentalControl", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("shortDescription", new TableInfo.Column("shortDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("longDescription", new TableInfo.Column("longDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("p2p", new TableInfo.Column("p2p", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("postalProvincia", new TableInfo.Column("postalProvincia", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("enableZappingPlanUpgrade", new TableInfo.Column("enableZappingPlanUpgrade", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("provider", new TableInfo.Column("provider", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("isFast", new TableInfo.Column("isFast", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("scope", new TableInfo.Column("scope", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("enabled", new TableInfo.Column("enabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("favorite", new TableInfo.Column("favorite", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("deadman", new TableInfo.Column("deadman", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("exportMetadataParties", new TableInfo.Column("exportMetadataParties", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // plans, extraPlans and upgradablePlans are single TEXT NOT NULL columns, so every
                // channels row needs a non-null string in all three.
                _columnsChannels.put("plans", new TableInfo.Column("plans", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("extraPlans", new TableInfo.Column("extraPlans", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("upgradablePlans", new TableInfo.Column("upgradablePlans", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("streaming_hls", new TableInfo.Column("streaming_hls", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("streaming_dash", new TableInfo.Column("streaming_dash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("streaming_free", new TableInfo.Column("streaming_free", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("streaming_subs", new TableInfo.Column("streaming_subs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("ad_enabled", new TableInfo.Column("ad_enabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("ad_adsProvider_code", new TableInfo.Column("ad_adsProvider_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("ad_adsProvider_endpoint", new TableInfo.Column("ad_adsProvider_endpoint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The channel ad_ group differs from the plan one. It has
                // ad_services_vastTags_list instead of sections_ columns, and it places window_
                // and the preroll counts directly under ad_.
                _columnsChannels.put("ad_services_vastTags_list", new TableInfo.Column("ad_services_vastTags_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("ad_window_minDuration", new TableInfo.Column("ad_window_minDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("ad_window_maxDuration", new TableInfo.Column("ad_window_maxDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("ad_adsNumPrerolsBvod_u7d", new TableInfo.Column("ad_adsNumPrerolsBvod_u7d", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("ad_adsNumPrerolsBvod_npvr", new TableInfo.Column("ad_adsNumPrerolsBvod_npvr", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("ad_adsNumPrerolsBvod_restart", new TableInfo.Column("ad_adsNumPrerolsBvod_restart", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("ad_adsNumPrerolsFvod_vod", new TableInfo.Column("ad_adsNumPrerolsFvod_vod", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("cdn_live_active", new TableInfo.Column("cdn_live_active", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("cdn_live_profile", new TableInfo.Column("cdn_live_profile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("cdn_vod_active", new TableInfo.Column("cdn_vod_active", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet _foreignKeysChannels = SqlUtil.putAndCreateSet(_columnsChannels, "cdn_vod_profile", new TableInfo.Column("cdn_vod_profile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
                final HashSet<TableInfo.Index> _indicesChannels = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoChannels = new TableInfo("channels", _columnsChannels, _foreignKeysChannels, _indicesChannels);
                final TableInfo _existingChannels = TableInfo.read(_db, "channels");
                if (!_infoChannels.equals(_existingChannels)) {
                    return new RoomOpenHelper.ValidationResult(false, TextFormat.concat("channels(com.milevo.android.data.entity.channel.ChannelEntity).\n Expected:\n",
                            _infoChannels, "\n Found:\n", _existingChannels));
                }
                // media_category has eight columns keyed by id. name, title and lang are NOT NULL;
                // sortOrder, orderField, type and order may be null. Here order is nullable, while
                // the order columns of apps and channels are NOT NULL, so validation treats the
                // three differently.
                final HashMap<String, TableInfo.Column> _columnsMediaCategory = new HashMap<String, TableInfo.Column>(8);
                _columnsMediaCategory.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMediaCategory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMediaCategory.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMediaCategory.put("lang", new TableInfo.Column("lang", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMediaCategory.put("sortOrder", new TableInfo.Column("sortOrder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMediaCategory.put("orderField", new TableInfo.Column("orderField", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMediaCategory.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet _foreignKeysMediaCategory = SqlUtil.putAndCreateSet(_columnsMediaCategory, "order", new TableInfo.Column("order", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
                final HashSet<TableInfo.Index> _indicesMediaCategory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMediaCategory = new TableInfo("media_category", _columnsMediaCategory, _foreignKeysMediaCategory, _indicesMediaCategory);
                final TableInfo _existingMediaCategory = TableInfo.read(_db, "media_category");
                if (!_infoMediaCategory.equals(_existingMediaCategory)) {
                    return new RoomOpenHelper.ValidationResult(false, TextFormat.concat("media_category(com.milevo.android.data.entity.media.MediaCategoryEntity).\n Expected:\n",
                            _infoMediaCategory, "\n Found:\n", _existingMediaCategory));
                }
                // media_genre has the same first four columns as media_category, all NOT NULL,
                // without the ordering fields. lang is the one routed through putAndCreateSet.
                final HashMap<String, TableInfo.Column> _columnsMediaGenre = new HashMap<String, TableInfo.Column>(4);
                _columnsMediaGenre.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMediaGenre.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMediaGenre.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet _foreignKeysMediaGenre = SqlUtil.putAndCreateSet(_columnsMediaGenre, "lang", new TableInfo.Column("lang", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
                final HashSet<TableInfo.Index> _indicesMediaGenre = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMediaGenre = new TableInfo("media_genre", _columnsMediaGenre, _foreignKeysMediaGenre, _indicesMediaGenre);
                final TableInfo _existingMediaGenre = TableInfo.read(_db, "media_genre");
                if (!_infoMediaGenre.equals(_existingMediaGenre)) {
                    return new RoomOpenHelper.ValidationResult(false, TextFormat.concat("media_genre(com.milevo.android.data.entity.MediaGenreEntity).\n Expected:\n",
                            _infoMediaGenre, "\n Found:\n", _existingMediaGenre));
                }
                // events has 59 columns keyed by the TEXT id. eventId is a separate NOT NULL
                // column that is not unique, so several rows may share an eventId. id, eventId,
                // kind, year, season, episode, totalEpisode, score and fastVodEnabled are NOT
                // NULL. Every other column, beginTime, endTime, duration and length included, may
                // be null.
                final HashMap<String, TableInfo.Column> _columnsEvents = new HashMap<String, TableInfo.Column>(59);
                _columnsEvents.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("eventId", new TableInfo.Column("eventId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("programId", new TableInfo.Column("programId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("kind", new TableInfo.Column("kind", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("channel", new TableInfo.Column("channel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("channelCode", new TableInfo.Column("channelCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("channelName", new TableInfo.Column("channelName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("beginTime", new TableInfo.Column("beginTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("endTime", new TableInfo.Column("endTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // duration is REAL while length is INTEGER. Because column types are compared by
                // affinity, a migrated file that stored duration as INTEGER would fail validation
                // here.
                _columnsEvents.put("duration", new TableInfo.Column("duration", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("length", new TableInfo.Column("length", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("directors", new TableInfo.Column("directors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("actors", new TableInfo.Column("actors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("writers", new TableInfo.Column("writers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("productors", new TableInfo.Column("productors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("features", new TableInfo.Column("features", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // year is NOT NULL while title next to it is nullable, so an events row needs a
                // year even when it has no title.
                _columnsEvents.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("originalTitle", new TableInfo.Column("originalTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("synopsis", new TableInfo.Column("synopsis", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("synopsisLong", new TableInfo.Column("synopsisLong", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("serieId", new TableInfo.Column("serieId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("seasonId", new TableInfo.Column("seasonId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("season", new TableInfo.Column("season", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("episode", new TableInfo.Column("episode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("totalEpisode", new TableInfo.Column("totalEpisode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("episodeTitle", new TableInfo.Column("episodeTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("originalEpisodeTitle", new TableInfo.Column("originalEpisodeTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("synopsisEpisode", new TableInfo.Column("synopsisEpisode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("ageCode", new TableInfo.Column("ageCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("intraCategory", new TableInfo.Column("intraCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("quality", new TableInfo.Column("quality", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("score", new TableInfo.Column("score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("urlRecording", new TableInfo.Column("urlRecording", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("catchup", new TableInfo.Column("catchup", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("fastVodEnabled", new TableInfo.Column("fastVodEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("startBookmark", new TableInfo.Column("startBookmark", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("endBookmark", new TableInfo.Column("endBookmark", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("app", new TableInfo.Column("app", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("allowRecord", new TableInfo.Column("allowRecord", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("seguirViendoSeconds", new TableInfo.Column("seguirViendoSeconds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("logoGris", new TableInfo.Column("logoGris", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("logoBlanco", new TableInfo.Column("logoBlanco", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("logoColor", new TableInfo.Column("logoColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("plan", new TableInfo.Column("plan", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("offerClaim", new TableInfo.Column("offerClaim", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("controlParental", new TableInfo.Column("controlParental", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("pictures_background", new TableInfo.Column("pictures_background", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("pictures_poster", new TableInfo.Column("pictures_poster", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("pictures_photo", new TableInfo.Column("pictures_photo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet _foreignKeysEvents = SqlUtil.putAndCreateSet(_columnsEvents, "deeplink_androidTv", new TableInfo.Column("deeplink_androidTv", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY), 0);
                final HashSet<TableInfo.Index> _indicesEvents = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoEvents = new TableInfo("events", _columnsEvents, _foreignKeysEvents, _indicesEvents);
                final TableInfo _existingEvents = TableInfo.read(_db, "events");
                if (!_infoEvents.equals(_existingEvents)) {
                    return new RoomOpenHelper.ValidationResult(false, TextFormat.concat("events(com.milevo.android.data.model.EventEntity).\n Expected:\n",
                            _infoEvents, "\n Found:\n", _existingEvents));
                }
                // Reached only when all fourteen tables matched. A valid result carries no
                // message.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "22c4d065b7d68f43dbdeb31922f2550d", "3d959cec068bfba016ce9ee76483cb53");
        // The helper configuration takes only the context, the file name from the configuration
        // and the RoomOpenHelper callback. A null name is how SupportSQLiteOpenHelper denotes an
        // in-memory database, so the same path serves both cases.
        final SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _builder.name(configuration.name);
        _builder.callback(_openCallback);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _builder.build();
        // The configured factory decides the helper implementation, and because of the casts in
        // createAllTables and dropAllTables it must produce FrameworkSQLiteDatabase connections.
        // Nothing is opened here: the callbacks above run when a readable or writable database is
        // first requested.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * The auto-migration classes for the steps from schema 1 to 5 (SchemaMigration, AppMigration)
     * are not in the source tree, so none is returned: a file at one of those versions has no
     * upgrade path and Room refuses to open it, while a new file is created at version 6 directly.
     * The specs map passed in is not consulted.
     */
    @Override
    public final List<Migration> getAutoMigrations(
            final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // A fresh list is built on every call, so a caller appending to it does not affect later
        // calls.
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    /**
     * Empties every table in one transaction; foreign keys are off meanwhile (none is declared).
     */
    @Override
    public void clearAllTables() {
        // RoomDatabase throws here when called on the main thread, unless the builder allowed
        // main-thread queries. The deletes, checkpoint and VACUUM below can all take noticeable
        // time.
        super.assertNotMainThread();
        // Getting the writable database opens the file if needed, which first runs the create,
        // migrate and validate callbacks. Clearing a never-opened database therefore still leaves
        // the full schema in place.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The transaction is started through RoomDatabase rather than on _db directly, so the
            // invalidation tracker is synced first and can report the emptied tables to observers
            // after the transaction ends.
            super.beginTransaction();
            _db.execSQL("PRAGMA foreign_keys = FALSE");
            for (String _table : new String[] {"users", "user_config", "secure_access", "recordings", "apps",
                    "user_playbacks", "user_channel_list", "app_key_configuration", "plans", "addons", "channels",
                    "media_category", "media_genre", "events"}) {
                // Each table is emptied by a DELETE without a WHERE, so the table and its layout
                // survive. Because this runs inside the transaction, a failure on any table leaves
                // the earlier deletes uncommitted. The names come only from the fixed array, which
                // lists the same fourteen tables as createAllTables.
                _db.execSQL("DELETE FROM `" + _table + "`");
            }
            // Success is marked only after the loop, so endTransaction commits only if every
            // DELETE ran. An exception skips this line, and endTransaction rolls the deletes back
            // instead.
            super.setTransactionSuccessful();
        } finally {
            // The finally block runs whether or not the deletes succeeded. It closes the
            // transaction first because VACUUM below cannot run inside one. Any exception from the
            // try still propagates after these steps.
            super.endTransaction();
            _db.execSQL("PRAGMA foreign_keys = TRUE");
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM fails inside a transaction. When clearAllTables is itself called within an
            // outer transaction, endTransaction above only ends the nested level, so this check
            // fails and the file is not compacted.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Tracks all fourteen tables under their own names. There are no FTS shadow tables and no
     * views, hence the two empty maps. Observers can only be registered for tables named in this
     * list, so a new table must be added here as well as to createAllTables, dropAllTables and
     * clearAllTables.
     */
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "users","user_config","secure_access","recordings","apps","user_playbacks","user_channel_list","app_key_configuration","plans","addons","channels","media_category","media_genre","events");
    }

    /**
     * Maps each of the twelve DAO interfaces to an empty list, meaning none of them needs a type
     * converter supplied through the builder. The runtime checks this map at initialisation, so a
     * DAO that came to require a converter would need its list filled here.
     */
    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ChannelStore.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(MediaCatalogStore.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(EventStore.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(UserStore.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ConfigStore.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(SecureAccessStore.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(RecordingStore.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(PlaybackStore.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(AppStore.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(AppKeyConfigurationStore.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(UserPlanStore.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(AddonDetailStore.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    /**
     * Empty, so the builder does not need to be given any auto-migration spec instance for this
     * database.
     */
    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    /**
     * Double-checked lazy creation, repeated in all twelve getters. The unlocked read returns an
     * existing DAO without locking. Otherwise the lock on this database is taken and the field is
     * checked again, because another thread may have created the DAO between the first read and
     * getting the lock. Without that second check, two AddonDetailDaoImpl instances could be built
     * and callers could end up holding different ones.
     */
    @Override
    public final AddonDetailStore getAdvertisementDao() {
        if (_addonDetailDaoImpl != null) {
            return _addonDetailDaoImpl;
        } else {
            // The lock is this database instance itself, shared by all twelve getters. The first
            // creation of one DAO briefly blocks the first creation of any other, but the fast
            // path is never blocked once a DAO exists.
            synchronized(this) {
                if(_addonDetailDaoImpl == null) {
                    _addonDetailDaoImpl = new AddonDetailDaoImpl(this);
                }
                // The return sits inside the lock, so it yields either the instance just built or
                // the one another thread stored before the lock was acquired.
                return _addonDetailDaoImpl;
            }
        }
    }

    /**
     * Same pattern for the AppKeyConfigurationDaoImpl, which is returned as an
     * AppKeyConfigurationStore and passed this database in its constructor.
     */
    @Override
    public final AppKeyConfigurationStore getWatchLaterDao() {
        if (_appKeyConfigurationDaoImpl != null) {
            return _appKeyConfigurationDaoImpl;
        } else {
            synchronized(this) {
                if(_appKeyConfigurationDaoImpl == null) {
                    _appKeyConfigurationDaoImpl = new AppKeyConfigurationDaoImpl(this);
                }
                return _appKeyConfigurationDaoImpl;
            }
        }
    }

    /**
     * Returns the AppDaoImpl as an AppStore. It is cached for the life of this database object, so
     * fetching it again yields the same instance.
     */
    @Override
    public final AppStore getPlanDao() {
        if (_appDaoImpl != null) {
            return _appDaoImpl;
        } else {
            synchronized(this) {
                if(_appDaoImpl == null) {
                    _appDaoImpl = new AppDaoImpl(this);
                }
                return _appDaoImpl;
            }
        }
    }

    /**
     * Returns the ChannelDaoImpl as a ChannelStore. It is built on first request only, so a
     * database that never calls this getter never constructs it.
     */
    @Override
    public final ChannelStore getSettingsDao() {
        if (_channelDaoImpl != null) {
            return _channelDaoImpl;
        } else {
            synchronized(this) {
                if(_channelDaoImpl == null) {
                    _channelDaoImpl = new ChannelDaoImpl(this);
                }
                return _channelDaoImpl;
            }
        }
    }

    /**
     * Returns the ConfigDaoImpl as a ConfigStore, using the same unlocked read, lock and re-check
     * as the other getters.
     */
    @Override
    public final ConfigStore getDownloadDao() {
        if (_configDaoImpl != null) {
            return _configDaoImpl;
        } else {
            synchronized(this) {
                if(_configDaoImpl == null) {
                    _configDaoImpl = new ConfigDaoImpl(this);
                }
                return _configDaoImpl;
            }
        }
    }

    /**
     * Returns the EventDaoImpl as an EventStore. Like every DAO here, it receives this database in
     * its constructor.
     */
    @Override
    public final EventStore getFavoriteDao() {
        if (_eventDaoImpl != null) {
            return _eventDaoImpl;
        } else {
            synchronized(this) {
                if(_eventDaoImpl == null) {
                    _eventDaoImpl = new EventDaoImpl(this);
                }
                return _eventDaoImpl;
            }
        }
    }

    /**
     * Returns the MediaDaoImpl as a MediaCatalogStore. Concurrent first calls from several threads
     * all receive the one instance stored under the lock.
     */
    @Override
    public final MediaCatalogStore getNotificationDao() {
        if (_mediaDaoImpl != null) {
            return _mediaDaoImpl;
        } else {
            synchronized(this) {
                if(_mediaDaoImpl == null) {
                    _mediaDaoImpl = new MediaDaoImpl(this);
                }
                return _mediaDaoImpl;
            }
        }
    }

    /**
     * Returns the PlanDao, the only DAO class here not named ...DaoImpl, as a UserPlanStore. The
     * creation pattern is the same as in the other getters.
     */
    @Override
    public final UserPlanStore getLogDao() {
        if (_planDao != null) {
            return _planDao;
        } else {
            synchronized(this) {
                if(_planDao == null) {
                    _planDao = new PlanDao(this);
                }
                return _planDao;
            }
        }
    }

    /**
     * Returns the RecordingDaoImpl as a RecordingStore. It is cached in _recordingDaoImpl for the
     * life of this database object.
     */
    @Override
    public final RecordingStore getChannelDao() {
        if (_recordingDaoImpl != null) {
            return _recordingDaoImpl;
        } else {
            synchronized(this) {
                if(_recordingDaoImpl == null) {
                    _recordingDaoImpl = new RecordingDaoImpl(this);
                }
                return _recordingDaoImpl;
            }
        }
    }

    /**
     * Returns the SecureAccessDaoImpl as a SecureAccessStore. Its field stays null until the first
     * call, so reading _secureAccessDaoImpl directly before then yields null.
     */
    @Override
    public final SecureAccessStore getUserDao() {
        if (_secureAccessDaoImpl != null) {
            return _secureAccessDaoImpl;
        } else {
            synchronized(this) {
                if(_secureAccessDaoImpl == null) {
                    _secureAccessDaoImpl = new SecureAccessDaoImpl(this);
                }
                return _secureAccessDaoImpl;
            }
        }
    }

    /**
     * Returns the UserDaoImpl as a UserStore. It is built once under the lock on this instance and
     * reused afterwards.
     */
    @Override
    public final UserStore getEventDao() {
        if (_userDaoImpl != null) {
            return _userDaoImpl;
        } else {
            synchronized(this) {
                if(_userDaoImpl == null) {
                    _userDaoImpl = new UserDaoImpl(this);
                }
                return _userDaoImpl;
            }
        }
    }

    /**
     * Returns the UserPlaybackDaoImpl as a PlaybackStore. It is the last of the twelve lazily
     * created DAOs and follows the same double-checked pattern.
     */
    @Override
    public final PlaybackStore getWelcomeSliderDao() {
        if (_userPlaybackDaoImpl != null) {
            return _userPlaybackDaoImpl;
        } else {
            synchronized(this) {
                if(_userPlaybackDaoImpl == null) {
                    _userPlaybackDaoImpl = new UserPlaybackDaoImpl(this);
                }
                return _userPlaybackDaoImpl;
            }
        }
    }
}

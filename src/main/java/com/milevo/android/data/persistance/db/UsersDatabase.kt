/*
 * Declares a Room database over eleven entity classes at schema version 42, and holds the
 * hand-written SQL steps that move a stored database forward from version 2 to 42. Each nested
 * Migration subclass moves the schema exactly one version, and the companion object builds one
 * instance of each step. Once these are registered with the builder, Room runs them in sequence
 * from the stored version to 42 and then checks the resulting tables against the entity classes,
 * so this SQL and the entity definitions have to agree column for column. Most steps add nullable
 * or defaulted columns with ALTER TABLE ADD COLUMN. Some rebuild a table through a _temp copy so
 * they can remove columns or change constraints, and a few drop a table and recreate it,
 * discarding its rows. The users table keeps flattened carrier and plan data under the carrier_
 * and user_plan_ prefixes, so many steps change users alongside carrier, plans or addons.
 */
package com.milevo.android.data.persistance.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.milevo.android.data.entity.channel.UserChannelListItemEntity as ChannelList
import com.milevo.android.data.entity.user.AddonDetailEntity as Addon
import com.milevo.android.data.entity.user.AppKeyConfigurationEntity as AppKeyConfiguration
import com.milevo.android.data.entity.user.CarrierEntity as Carrier
import com.milevo.android.data.entity.user.ConfigEntity as UserConfig
import com.milevo.android.data.entity.user.RecordingEntity as Recording
import com.milevo.android.data.entity.user.SecureAccessEntity as Secure_Access
import com.milevo.android.data.entity.user.UserEntity as User
import com.milevo.android.data.entity.user.UserPlanEntity as Plan
import com.milevo.android.data.entity.user.UserPlaybackEntity as UserPlayback
import com.milevo.android.data.model.App

/**
 * Each class in entities becomes one table, and version has to be raised whenever any entity
 * changes its columns, with a matching step added below. When Room finds a database on disk at a
 * lower version, it upgrades it through registered migrations; if no path exists, opening fails
 * unless the builder configures a destructive fallback. With exportSchema = true, Room writes each
 * version's schema as JSON to the configured schema location, and the empty autoMigrations list
 * means every step here is written by hand.
 */
@Database(
    entities = [
        User::class,
        Secure_Access::class,
        Carrier::class,
        UserConfig::class,
        Recording::class,
        UserPlayback::class,
        App::class,
        AppKeyConfiguration::class,
        ChannelList::class,
        Plan::class,
        Addon::class
    ],
    version = 42,
    exportSchema = true,
    autoMigrations = []
)
/**
 * These converters apply to every entity and DAO in this database. Removing one breaks any stored
 * column that still uses its type.
 */
@TypeConverters(
    Converters::class
)
/**
 * Room generates the concrete implementation of this abstract class at build time, and the app
 * gets an instance through Room's database builder rather than by constructing it. The migration
 * classes below are plain nested classes, not inner classes, so they hold no reference to a
 * database instance and the companion can create them before any database exists.
 */
abstract class UsersDatabase : RoomDatabase() {

    /**
     * These are shared, stateless Migration instances, one per version step from 2→3 to 41→42.
     * Room chooses a path by each migration's start and end versions, not by the order of these
     * fields. For example, a database stored at version 35 runs 35→36, 36→37, 37→38, 38→39, 39→40,
     * 40→41 and 41→42, seven steps in all, before it opens as version 42.
     */
    companion object {
        val MIGRATION_2_3 = Migration2To3()
        val MIGRATION_3_4 = Migration3To4()
        val MIGRATION_4_5 = Migration4To5()
        val MIGRATION_5_6 = Migration5To6()
        val MIGRATION_6_7 = Migration6To7()
        val MIGRATION_7_8 = Migration7To8()
        val MIGRATION_8_9 = Migration8To9()
        val MIGRATION_9_10 = Migration9To10()
        val MIGRATION_10_11 = Migration10To11()
        val MIGRATION_11_12 = Migration11To12()
        val MIGRATION_12_13 = Migration12To13()
        val MIGRATION_13_14 = Migration13To14()
        val MIGRATION_14_15 = Migration14To15()
        val MIGRATION_15_16 = Migration15To16()
        val MIGRATION_16_17 = Migration16To17()
        val MIGRATION_17_18 = Migration17To18()
        val MIGRATION_18_19 = Migration18To19()
        val MIGRATION_19_20 = Migration19To20()
        val MIGRATION_20_21 = Migration20To21()
        val MIGRATION_21_22 = Migration21To22()
        val MIGRATION_22_23 = Migration22To23()
        val MIGRATION_23_24 = Migration23To24()
        val MIGRATION_24_25 = Migration24To25()

        val MIGRATION_25_26 = Migration25To26()
        val MIGRATION_26_27 = Migration26To27()
        val MIGRATION_27_28 = Migration27To28()
        val MIGRATION_28_29 = Migration28To29()
        val MIGRATION_29_30 = Migration29To30()

        val MIGRATION_30_31 = Migration30To31()
        val MIGRATION_31_32 = Migration31To32()
        val MIGRATION_32_33 = Migration32To33()
        val MIGRATION_33_34 = Migration33To34()
        val MIGRATION_34_35 = Migration34To35()
        val MIGRATION_35_36 = Migration35To36()
        val MIGRATION_36_37 = Migration36To37()
        val MIGRATION_37_38 = Migration37To38()
        val MIGRATION_38_39 = Migration38To39()
        val MIGRATION_39_40 = Migration39To40()
        val MIGRATION_40_41 = Migration40To41()
        val MIGRATION_41_42 = Migration41To42()
    }


    /**
     * Adds the free-content license columns beside the widevine_channelLicense and
     * widevine_vodLicense columns that 10→11 kept.
     */
    class Migration24To25 : Migration(24, 25) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Both new columns are NOT NULL, and SQLite only allows adding a NOT NULL column when
            // it has a non-null default, so the DEFAULT clause is what lets this ALTER succeed on
            // a table that already has rows. Every existing user_config row receives that default
            // in both columns.
            database.execSQL("ALTER TABLE user_config ADD COLUMN widevine_freeChannelLicense TEXT DEFAULT '' NOT NULL")
            database.execSQL("ALTER TABLE user_config ADD COLUMN widevine_freeVodLicense TEXT DEFAULT '' NOT NULL")
        }
    }

    class Migration23To24 : Migration(23, 24) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // featured is NOT NULL with DEFAULT 0, so existing apps rows get 0 and the ALTER
            // succeeds on a filled table.
            database.execSQL("ALTER TABLE apps ADD COLUMN featured INTEGER DEFAULT 0 NOT NULL")
            // compatibleDevices is nullable, and rows stored before version 24 read NULL here.
            database.execSQL("ALTER TABLE apps ADD COLUMN compatibleDevices TEXT DEFAULT null")
        }
    }

    class Migration22To23 : Migration(22, 23) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Only user_plan_anonymous is NOT NULL in this step, so only it needs a non-null
            // default. The other five columns are nullable and start as NULL for rows that are
            // already stored.
            database.execSQL("ALTER TABLE users ADD COLUMN user_plan_anonymous INTEGER DEFAULT 0 NOT NULL")
            database.execSQL("ALTER TABLE users ADD COLUMN user_plan_offerClaim TEXT DEFAULT null")
            database.execSQL("ALTER TABLE users ADD COLUMN user_plan_upgradeButtonText TEXT DEFAULT null")
            database.execSQL("ALTER TABLE users ADD COLUMN user_plan_upgradeLink TEXT DEFAULT null")
            database.execSQL("ALTER TABLE users ADD COLUMN user_plan_offerIcon TEXT DEFAULT null")
            // This is the one user_plan_up_ column added as nullable, unlike the NOT NULL
            // calviBex, allowRecord, startOver, chromecast and channelOrdering flags.
            database.execSQL("ALTER TABLE users ADD COLUMN user_plan_up_timeShift INTEGER DEFAULT null")
        }
    }

    class Migration21To22 : Migration(21, 22) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The column has DEFAULT 1 and no NOT NULL, so existing users rows get 1, while a
            // later insert that explicitly supplies NULL keeps NULL. The 28→29 rebuild keeps this
            // column nullable.
            database.execSQL("ALTER TABLE users ADD COLUMN user_plan_powerSaving INTEGER DEFAULT 1")
        }
    }


    /**
     * Replaces the users table instead of altering it. The old table and every row in it are
     * dropped, and an empty table with the version 21 layout is created, so no user data survives
     * this step.
     */
    class Migration20To21 : Migration(20, 21) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("DROP TABLE IF EXISTS `users`")

            // Compared with the layout that 4→5 built plus later additions, this definition has no
            // carrier_usesTeltoo and adds carrier_isP2P, which no earlier ALTER adds.
            // user_plan_uid is still NOT NULL here and is removed later by the 28→29 rebuild. Each
            // NOT NULL column without a default has to be supplied on every later insert.
            database.execSQL("CREATE TABLE IF NOT EXISTS `users` (`userid` INTEGER NOT NULL, `id` TEXT NOT NULL, " +
                    "`token` TEXT NOT NULL, `status` TEXT NOT NULL, `username` TEXT NOT NULL, `name` TEXT NOT NULL, `email` TEXT NOT NULL, " +
                    "`postcode` TEXT NOT NULL, `city` TEXT, `lang` TEXT NOT NULL, `paired` INTEGER, `conditionsAccepted` INTEGER, " +
                    "`changePassword` INTEGER NOT NULL, `mobile` TEXT, `updated` INTEGER NOT NULL, `autoStart` INTEGER NOT NULL, " +
                    "`carrier_uid` INTEGER NOT NULL, `carrier_id` TEXT NOT NULL, `carrier_code` TEXT NOT NULL, `carrier_name` TEXT NOT NULL, " +
                    "`carrier_isHotel` INTEGER, `carrier_logo` TEXT NOT NULL, `carrier_logoGris` TEXT, `carrier_logoBlanco` TEXT NOT NULL, " +
                    "`carrier_logoServicio` TEXT, `carrier_urlWipeOut` TEXT, `carrier_imageMultimedia` TEXT, `carrier_imageHello` TEXT, " +
                    "`carrier_urlQR` TEXT, `carrier_urlPms` TEXT, `carrier_urlServices` TEXT, `carrier_isP2P` INTEGER, `carrier_languages` TEXT, " +
                    "`carrier_autoStart` INTEGER NOT NULL, `carrier_freemiumFilter` INTEGER, `carrier_background_name` TEXT, `carrier_background_backgroundImg` TEXT, " +
                    "`carrier_background_backgroundImgCard` TEXT, `user_plan_uid` INTEGER NOT NULL, `user_plan_id` TEXT NOT NULL, `user_plan_code` TEXT NOT NULL, " +
                    "`user_plan_name` TEXT NOT NULL, `user_plan_allowedDevices` INTEGER NOT NULL, `user_plan_isFree` INTEGER, `user_plan_up_id` TEXT NOT NULL, " +
                    "`user_plan_up_code` TEXT NOT NULL, `user_plan_up_name` TEXT NOT NULL, `user_plan_up_calviBex` INTEGER NOT NULL, " +
                    "`user_plan_up_allowRecord` INTEGER NOT NULL, `user_plan_up_startOver` INTEGER NOT NULL, `user_plan_up_chromecast` INTEGER NOT NULL, " +
                    "`user_plan_up_channelOrdering` INTEGER NOT NULL, `user_plan_ad_enabled` INTEGER, `user_plan_ad_adsProvider_code` TEXT, " +
                    "`user_plan_ad_adsProvider_endpoint` TEXT, `user_plan_ad_sections_vastTags_list` TEXT, `user_plan_ad_sections_impressions_periodicity` TEXT, " +
                    "`user_plan_ad_sections_impressions_number` INTEGER, `user_plan_ad_sections_window_minDuration` INTEGER, " +
                    "`user_plan_ad_sections_window_maxDuration` INTEGER, PRIMARY KEY(`userid`))")
        }
    }

    /**
     * Rebuilds secure_access so that it holds at most one row under a fixed integer primary key.
     */
    class Migration19To20 : Migration(19, 20) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The new pk column is the INTEGER primary key, and token, userId and username are all
            // NOT NULL, so if the copied row holds NULL in any of those, the insert below fails.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `secure_access_temp` (`pk` INTEGER NOT NULL, " +
                        "`token` TEXT NOT NULL, `userId` TEXT NOT NULL, `username` TEXT NOT NULL, " +
                        "PRIMARY KEY(`pk`))"
            )
            // LIMIT 1 without ORDER BY copies one row chosen by SQLite, and pk is always set to
            // the constant 0. For example, three stored rows become one row with pk 0. The insert
            // names userid while the table declares userId, and this matches because SQLite column
            // names are case-insensitive.
            database.execSQL(
                "INSERT INTO `secure_access_temp` (pk, token, userid, username) " +
                        "SELECT 0, token, userId, username FROM secure_access LIMIT 1"
            )
            // The drop comes before the rename because the rename fails while a table named
            // secure_access still exists.
            database.execSQL("DROP TABLE IF EXISTS `secure_access`")
            database.execSQL("ALTER TABLE `secure_access_temp` RENAME TO `secure_access`")
        }
    }

    class Migration18To19 : Migration(18, 19) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // All eight ad columns are nullable with a NULL default, so rows stored before version
            // 19 read NULL in each of them. 20→21 later recreates these columns with the same
            // nullability.
            database.execSQL("ALTER TABLE users ADD COLUMN user_plan_ad_enabled INTEGER DEFAULT null")
            database.execSQL("ALTER TABLE users ADD COLUMN user_plan_ad_adsProvider_code TEXT DEFAULT null")
            database.execSQL("ALTER TABLE users ADD COLUMN user_plan_ad_adsProvider_endpoint TEXT DEFAULT null")
            database.execSQL("ALTER TABLE users ADD COLUMN user_plan_ad_sections_vastTags_list TEXT DEFAULT null")
            database.execSQL("ALTER TABLE users ADD COLUMN user_plan_ad_sections_impressions_periodicity TEXT DEFAULT null")
            database.execSQL("ALTER TABLE users ADD COLUMN user_plan_ad_sections_impressions_number INTEGER DEFAULT null")
            database.execSQL("ALTER TABLE users ADD COLUMN user_plan_ad_sections_window_minDuration INTEGER DEFAULT null")
            // The doubled space before DEFAULT has no effect on how SQLite parses the statement.
            database.execSQL("ALTER TABLE users ADD COLUMN user_plan_ad_sections_window_maxDuration INTEGER  DEFAULT null")
        }
    }


    class Migration17To18 : Migration(17, 18) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // These three NOT NULL flags are added with DEFAULT 0, which SQLite requires when
            // adding a NOT NULL column, so existing users get 0 for chromecast, startOver and
            // channelOrdering.
            database.execSQL("ALTER TABLE `users` ADD COLUMN user_plan_up_chromecast INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE `users` ADD COLUMN user_plan_up_startOver INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE `users` ADD COLUMN user_plan_up_channelOrdering INTEGER NOT NULL DEFAULT 0")
        }
    }


    class Migration16To17 : Migration(16, 17) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // carrier_freemiumFilter and user_plan_isFree default to 0 but stay nullable, unlike
            // the NOT NULL flags that 17→18 adds.
            database.execSQL("ALTER TABLE `users` ADD COLUMN carrier_freemiumFilter INTEGER DEFAULT 0")
            database.execSQL("ALTER TABLE `users` ADD COLUMN user_plan_isFree INTEGER DEFAULT 0")
            // This step also changes the apps table. mobilePackageName is nullable, and rows
            // already stored get the default value.
            database.execSQL("ALTER TABLE `apps` ADD COLUMN mobilePackageName TEXT DEFAULT ''")
        }
    }

    class Migration15To16 : Migration(15, 16) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // status is NOT NULL, so the default is what lets this ALTER succeed on a non-empty
            // table. The 20→21 definition keeps status NOT NULL, with no default.
            database.execSQL("ALTER TABLE `users` ADD COLUMN status TEXT NOT NULL DEFAULT ''")
        }
    }


    class Migration14To15 : Migration(14, 15) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The table holds one row per dial value because dial is the primary key. A second
            // insert with an existing dial fails on the constraint unless the insert uses a
            // replace or ignore conflict strategy.
            database.execSQL("CREATE TABLE IF NOT EXISTS `user_channel_list` (`dial` INTEGER NOT NULL, `channelName` TEXT NOT NULL, `hidden` INTEGER NOT NULL, PRIMARY KEY(`dial`))")
        }
    }

    class Migration13To14 : Migration(13, 14) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Keyed by keyCode, so each key code maps to at most one packageName.
            database.execSQL("CREATE TABLE IF NOT EXISTS `app_key_configuration` (`keyCode` INTEGER NOT NULL, `packageName` TEXT NOT NULL, PRIMARY KEY(`keyCode`))")
        }
    }

    /**
     * Rebuilds recordings to drop NOT NULL from serieId, seasonId and episode, which 5→6 created
     * as NOT NULL. ALTER TABLE cannot change an existing column's constraints, so the rows are
     * copied through recordings_temp.
     */
    class Migration12To13 : Migration(12, 13) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `recordings_temp` (`id` TEXT NOT NULL, " +
                        "`eventId` TEXT NOT NULL, `status` INTEGER NOT NULL, `serieId` TEXT, " +
                        "`seasonId` TEXT, `episode` INTEGER, `type` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`id`))"
            )
            // FROM RECORDINGS matches the `recordings` table because SQLite table names are
            // case-insensitive. All seven columns are copied by name, so every stored recording
            // survives the rebuild.
            database.execSQL(
                "INSERT INTO recordings_temp " +
                        "(id, eventId, status, serieId, seasonId, episode, type) " +
                        "SELECT id, eventId, status, serieId, seasonId, episode, type " +
                        "FROM RECORDINGS"
            )
            // The old table is dropped before the rename because the rename target name has to be
            // free.
            database.execSQL("DROP TABLE IF EXISTS `recordings`")
            database.execSQL("ALTER TABLE `recordings_temp` RENAME TO `recordings`")
        }
    }

    class Migration11To12 : Migration(11, 12) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The column is nullable with no DEFAULT, so existing users get NULL. It is added only
            // to users; the carrier table gets no matching column.
            database.execSQL("ALTER TABLE `users` ADD COLUMN carrier_logoServicio TEXT")
        }
    }


    /**
     * Rebuilds user_config so that urlPrivacity becomes urlPrivacy, nullable urlRegister and
     * urlAccount are added, and urlControlParental becomes nullable.
     */
    class Migration10To11 : Migration(10, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `user_config_temp` (`id` INTEGER NOT NULL, " +
                        "`urlRegister` TEXT, `urlAccount` TEXT, " +
                        "`urlHelp` TEXT NOT NULL, `urlPrivacy` TEXT NOT NULL, " +
                        "`urlControlParental` TEXT, `urlForgotPassword` TEXT NOT NULL, " +
                        "`urlFAQs` TEXT NOT NULL, `baseImgUrl` TEXT NOT NULL, " +
                        "`widevine_channelLicense` TEXT NOT NULL, " +
                        "`widevine_vodLicense` TEXT NOT NULL, PRIMARY KEY(`id`))"
            )

            // Columns are matched by position in the two lists, which is how old urlPrivacity
            // values land in the new urlPrivacy column. urlRegister and urlAccount are left out,
            // so they are NULL in every copied row. Reordering either list without the other puts
            // values into the wrong columns.
            database.execSQL(
                "INSERT INTO `user_config_temp` " +
                        "(id, urlHelp, urlPrivacy, " +
                        "urlControlParental, urlForgotPassword, " +
                        "urlFAQs, baseImgUrl, widevine_channelLicense, " +
                        "widevine_vodLicense) SELECT id, urlHelp, urlPrivacity, " +
                        "urlControlParental, urlForgotPassword, " +
                        "urlFAQs, baseImgUrl, widevine_channelLicense, " +
                        "widevine_vodLicense FROM user_config"
            )

            // The drop and rename follow the copy, so the original rows are still readable while
            // the insert runs.
            database.execSQL("DROP TABLE IF EXISTS `user_config`")
            database.execSQL("ALTER TABLE `user_config_temp` RENAME TO `user_config`")
        }
    }

    class Migration9To10 : Migration(9, 10) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Both flags are NOT NULL with DEFAULT 0, so every existing users row gets 0 for
            // autoStart and carrier_autoStart.
            database.execSQL("ALTER TABLE users ADD COLUMN autoStart INTEGER DEFAULT 0 NOT NULL")
            database.execSQL("ALTER TABLE users ADD COLUMN carrier_autoStart INTEGER DEFAULT 0 NOT NULL")
        }
    }

    /**
     * Drops apps and recreates it with id as the primary key and a new packageName column. Every
     * app row stored under the 7→8 layout is discarded, so the table is empty at version 9.
     */
    class Migration8To9 : Migration(8, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("DROP TABLE IF EXISTS `apps`")
            // Here id replaces name as the primary key, so two apps may now share a name, but not
            // an id.
            database.execSQL("CREATE TABLE IF NOT EXISTS `apps` (`id` TEXT NOT NULL, " +
                    "`name` TEXT NOT NULL, `order` INTEGER NOT NULL, `url` TEXT NOT NULL, " +
                    "`packageName` TEXT NOT NULL, `ratingEditorial` REAL NOT NULL, " +
                    "`logo` TEXT NOT NULL, `logoBlanco` TEXT, `image` TEXT, PRIMARY KEY(`id`))")
        }
    }

    class Migration7To8 : Migration(7, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Because of IF NOT EXISTS, this statement does nothing if a table named apps already
            // exists, and that table keeps its old layout. In this layout name is the primary key.
            database.execSQL("CREATE TABLE IF NOT EXISTS `apps` (`name` TEXT NOT NULL, " +
                    "`order` INTEGER NOT NULL, `url` TEXT NOT NULL, `ratingEditorial` REAL NOT NULL, " +
                    "`logo` TEXT NOT NULL, `logoBlanco` TEXT, `image` TEXT, PRIMARY KEY(`name`))")
        }
    }

    class Migration6To7 : Migration(6, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The table holds one row per eventId with a seguirViendoSeconds count. A second write
            // for the same event conflicts on the primary key.
            database.execSQL("CREATE TABLE IF NOT EXISTS `user_playbacks` (`eventId` TEXT NOT NULL, " +
                    "`seguirViendoSeconds` INTEGER NOT NULL, PRIMARY KEY(`eventId`))")
        }
    }

    class Migration5To6 : Migration(5, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // serieId, seasonId and episode are created NOT NULL here; 12→13 makes them nullable.
            database.execSQL("CREATE TABLE IF NOT EXISTS `recordings` (`id` TEXT NOT NULL, " +
                    "`eventId` TEXT NOT NULL, `status` INTEGER NOT NULL, " +
                    "`serieId` TEXT NOT NULL, `seasonId` TEXT NOT NULL, " +
                    "`episode` INTEGER NOT NULL, `type` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`id`))")
        }
    }

    /**
     * Rebuilds three tables in turn: carrier, then users, then user_config. Each uses the same
     * create-temp, copy, drop, rename sequence. The steps for one table must keep that order,
     * while the three tables do not depend on one another.
     */
    class Migration4To5 : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // carrier_temp declares a languages column alongside the copied ones.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `carrier_temp` (`uid` INTEGER NOT NULL, " +
                        "`id` TEXT NOT NULL, `code` TEXT NOT NULL, `name` TEXT NOT NULL, " +
                        "`isHotel` INTEGER, `logo` TEXT NOT NULL, `logoGris` TEXT, " +
                        "`logoBlanco` TEXT NOT NULL, `urlWipeOut` TEXT, `imageMultimedia` TEXT, " +
                        "`imageHello` TEXT, `urlQR` TEXT, `urlPms` TEXT, `urlServices` TEXT, " +
                        "`usesTeltoo` INTEGER, `languages` TEXT, `background_name` TEXT, " +
                        "`background_backgroundImg` TEXT, `background_backgroundImgCard` TEXT, " +
                        "PRIMARY KEY(`uid`))"
            )

            // languages is not in the insert's column list, so it is NULL in every copied carrier
            // row. Every other declared column is copied by name from carrier.
            database.execSQL(
                "INSERT INTO `carrier_temp` " +
                        "(uid, id, code, name, isHotel, logo, logoGris, logoBlanco, " +
                        "urlWipeOut, imageMultimedia, imageHello, urlQR, urlPms, urlServices, " +
                        "usesTeltoo, background_name, background_backgroundImg, " +
                        "background_backgroundImgCard) SELECT uid, id, code, name, isHotel, " +
                        "logo, logoGris, logoBlanco, urlWipeOut, imageMultimedia, imageHello, " +
                        "urlQR, urlPms, urlServices, usesTeltoo, background_name, " +
                        "background_backgroundImg, background_backgroundImgCard " +
                        "FROM carrier"
            )

            // The drop runs after the copy, and the rename runs after the drop, so carrier keeps
            // the same name with the new layout.
            database.execSQL("DROP TABLE IF EXISTS `carrier`")

            database.execSQL("ALTER TABLE `carrier_temp` RENAME TO `carrier`")

            // users mirrors each carrier column under the carrier_ prefix and holds plan fields
            // under user_plan_ and user_plan_up_.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `users_temp` (`userid` INTEGER NOT NULL, " +
                        "`id` TEXT NOT NULL, `token` TEXT NOT NULL, `username` TEXT NOT NULL, " +
                        "`name` TEXT NOT NULL, `email` TEXT NOT NULL, `postcode` TEXT NOT NULL, " +
                        "`city` TEXT, `lang` TEXT NOT NULL, `paired` INTEGER, `conditionsAccepted` INTEGER, " +
                        "`changePassword` INTEGER NOT NULL, `mobile` TEXT, `updated` INTEGER NOT NULL, " +
                        "`carrier_uid` INTEGER NOT NULL, `carrier_id` TEXT NOT NULL, " +
                        "`carrier_code` TEXT NOT NULL, `carrier_name` TEXT NOT NULL, " +
                        "`carrier_isHotel` INTEGER, `carrier_logo` TEXT NOT NULL, `carrier_logoGris` TEXT, " +
                        "`carrier_logoBlanco` TEXT NOT NULL, `carrier_urlWipeOut` TEXT, `carrier_imageMultimedia` TEXT, " +
                        "`carrier_imageHello` TEXT, `carrier_urlQR` TEXT, `carrier_urlPms` TEXT, `carrier_urlServices` TEXT, " +
                        "`carrier_usesTeltoo` INTEGER, " +
                        "`carrier_languages` TEXT, `carrier_background_name` TEXT, " +
                        "`carrier_background_backgroundImg` TEXT, `carrier_background_backgroundImgCard` TEXT, " +
                        "`user_plan_uid` INTEGER NOT NULL, `user_plan_id` TEXT NOT NULL, " +
                        "`user_plan_code` TEXT NOT NULL, " +
                        "`user_plan_name` TEXT NOT NULL, `user_plan_allowedDevices` INTEGER NOT NULL, `user_plan_up_id` TEXT NOT NULL, " +
                        "`user_plan_up_code` TEXT NOT NULL, `user_plan_up_name` TEXT NOT NULL, `user_plan_up_calviBex` INTEGER NOT NULL, " +
                        "`user_plan_up_allowRecord` INTEGER NOT NULL, PRIMARY KEY(`userid`))"
            )

            // The target list and the SELECT list are matched by position, not by name, so they
            // must stay in the same order. carrier_languages is declared but not copied, so it is
            // NULL after the copy.
            database.execSQL(
                "INSERT INTO users_temp (userid, id, token, username, name, email, " +
                        "carrier_uid, carrier_id, carrier_code, carrier_name, carrier_isHotel, " +
                        "carrier_logo, carrier_logoGris, carrier_logoBlanco, carrier_urlWipeOut, " +
                        "carrier_imageMultimedia, carrier_imageHello, carrier_urlQR, carrier_urlPms, " +
                        "carrier_urlServices, carrier_usesTeltoo, " +
                        "carrier_background_name, carrier_background_backgroundImg, " +
                        "carrier_background_backgroundImgCard, postcode, city, lang, paired, " +
                        "conditionsAccepted, changePassword, user_plan_uid, user_plan_id, " +
                        "user_plan_code, user_plan_name, user_plan_allowedDevices, " +
                        "user_plan_up_id, user_plan_up_code, user_plan_up_name, user_plan_up_calviBex, " +
                        "user_plan_up_allowRecord, mobile, updated) SELECT userid, id, token, " +
                        "username, name, email, carrier_uid, carrier_id, carrier_code, " +
                        "carrier_name, carrier_isHotel, carrier_logo, carrier_logoGris, " +
                        "carrier_logoBlanco, carrier_urlWipeOut, carrier_imageMultimedia, " +
                        "carrier_imageHello, carrier_urlQR, carrier_urlPms, carrier_urlServices, " +
                        "carrier_usesTeltoo, carrier_background_name, " +
                        "carrier_background_backgroundImg, carrier_background_backgroundImgCard, " +
                        "postcode, city, lang, paired, conditionsAccepted, changePassword, " +
                        "user_plan_uid, user_plan_id, user_plan_code, user_plan_name, " +
                        "user_plan_allowedDevices, user_plan_up_id, user_plan_up_code, " +
                        "user_plan_up_name, user_plan_up_calviBex, user_plan_up_allowRecord, " +
                        "mobile, updated FROM users"
            )

            // The users drop and rename follow the same order as for carrier.
            database.execSQL("DROP TABLE IF EXISTS `users`")

            database.execSQL("ALTER TABLE `users_temp` RENAME TO `users`")

            // The third rebuild leaves widevine_id, which 3→4 created, out of user_config. The
            // other nine columns are copied unchanged.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `user_config_temp` (`id` INTEGER NOT NULL, " +
                        "`urlHelp` TEXT NOT NULL, `urlPrivacity` TEXT NOT NULL, " +
                        "`urlControlParental` TEXT NOT NULL, `urlForgotPassword` TEXT NOT NULL, " +
                        "`urlFAQs` TEXT NOT NULL, `baseImgUrl` TEXT NOT NULL, " +
                        "`widevine_channelLicense` TEXT NOT NULL, " +
                        "`widevine_vodLicense` TEXT NOT NULL, PRIMARY KEY(`id`))"
            )

            database.execSQL(
                "INSERT INTO `user_config_temp` " +
                        "(id, urlHelp, urlPrivacity, " +
                        "urlControlParental, urlForgotPassword, " +
                        "urlFAQs, baseImgUrl, widevine_channelLicense, " +
                        "widevine_vodLicense) SELECT id, urlHelp, urlPrivacity, " +
                        "urlControlParental, urlForgotPassword, " +
                        "urlFAQs, baseImgUrl, widevine_channelLicense, " +
                        "widevine_vodLicense FROM user_config"
            )

            database.execSQL("DROP TABLE IF EXISTS `user_config`")

            database.execSQL("ALTER TABLE `user_config_temp` RENAME TO `user_config`")

        }
    }

    /**
     * Creates user_config with a widevine_id column, which 4→5 removes by rebuilding the table.
     */
    class Migration3To4: Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `user_config` " +
                        "(`id` INTEGER NOT NULL, `urlHelp` TEXT NOT NULL, " +
                        "`urlPrivacity` TEXT NOT NULL, " +
                        "`urlControlParental` TEXT NOT NULL, " +
                        "`urlForgotPassword` TEXT NOT NULL, " +
                        "`urlFAQs` TEXT NOT NULL, `baseImgUrl` TEXT NOT NULL, " +
                        "`widevine_id` INTEGER NOT NULL, " +
                        "`widevine_channelLicense` TEXT NOT NULL, " +
                        "`widevine_vodLicense` TEXT NOT NULL, PRIMARY KEY(`id`))")
        }
    }

    /**
     * Adds the same flag to carrier and to the carrier_ copy in users so the two tables stay in
     * step. Both columns are nullable with DEFAULT 0.
     */
    class Migration2To3: Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE carrier ADD COLUMN usesTeltoo INTEGER DEFAULT 0")
            database.execSQL("ALTER TABLE users ADD COLUMN carrier_usesTeltoo INTEGER DEFAULT 0")
        }
    }

    class Migration25To26 : Migration(25, 26) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Nullable column; existing users get NULL.
            database.execSQL("ALTER TABLE users ADD COLUMN anonymousUserId TEXT DEFAULT NULL")
        }
    }

    class Migration26To27 : Migration(26, 27) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // offerSubClaim sits beside offerClaim, which 22→23 added, and is nullable in the same
            // way.
            database.execSQL("ALTER TABLE users ADD COLUMN user_plan_offerSubClaim TEXT DEFAULT null")
        }
    }

    class Migration27To28 : Migration(27, 28) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // isAmazonUserAccount is NOT NULL with DEFAULT 0 so the ALTER works on a filled table.
            // The token and id columns stay NULL for existing rows.
            database.execSQL("ALTER TABLE users ADD COLUMN isAmazonUserAccount INTEGER DEFAULT 0 NOT NULL")
            database.execSQL("ALTER TABLE users ADD COLUMN amazonToken TEXT DEFAULT null")
            database.execSQL("ALTER TABLE users ADD COLUMN amazonUserId TEXT DEFAULT null")
        }
    }

    /**
     * Adds three subscription columns to users, rebuilds users to drop user_plan_uid, and finally
     * creates the plans table. These steps must run in this order.
     */
    class Migration28To29 : Migration(28, 29) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // These columns have to exist before the rebuild, because the SELECT below names them;
            // without them it fails with no such column. At this point they are NULL in every row.
            database.execSQL(
                "ALTER TABLE users ADD COLUMN user_plan_subscription_planExpires INTEGER " +
                        "DEFAULT null"
            )
            database.execSQL(
                "ALTER TABLE users ADD COLUMN user_plan_subscription_parentAmazonSku TEXT " +
                        "DEFAULT null"
            )
            database.execSQL(
                "ALTER TABLE users ADD COLUMN user_plan_subscription_subscriptionPeriodicity TEXT " +
                        "DEFAULT null"
            )

            // Apart from dropping user_plan_uid, this layout keeps every column that earlier steps
            // added. Type and NOT NULL on each column must match the users entity, or Room's
            // schema check after migrating fails and the database does not open.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `users_temp` (`userid` INTEGER NOT NULL, " +
                        "`id` TEXT NOT NULL, `token` TEXT NOT NULL, `status` TEXT NOT NULL, " +
                        "`username` TEXT NOT NULL, `name` TEXT NOT NULL, `email` TEXT NOT NULL, " +
                        "`postcode` TEXT NOT NULL, `city` TEXT, `lang` TEXT NOT NULL, " +
                        "`paired` INTEGER, `conditionsAccepted` INTEGER, `changePassword` " +
                        "INTEGER NOT NULL, `mobile` TEXT, `updated` INTEGER NOT NULL, " +
                        "`autoStart` INTEGER NOT NULL, `anonymousUserId` TEXT, " +
                        "`isAmazonUserAccount` INTEGER NOT NULL, `amazonUserId` TEXT, " +
                        "`amazonToken` TEXT, `carrier_uid` INTEGER NOT NULL, " +
                        "`carrier_id` TEXT NOT NULL, `carrier_code` TEXT NOT NULL, " +
                        "`carrier_name` TEXT NOT NULL, `carrier_isHotel` INTEGER, " +
                        "`carrier_logo` TEXT NOT NULL, `carrier_logoGris` TEXT, " +
                        "`carrier_logoBlanco` TEXT NOT NULL, `carrier_logoServicio` TEXT, " +
                        "`carrier_urlWipeOut` TEXT, `carrier_imageMultimedia` TEXT, " +
                        "`carrier_imageHello` TEXT, `carrier_urlQR` TEXT, `carrier_urlPms` TEXT, " +
                        "`carrier_urlServices` TEXT, " +
                        "`carrier_isP2P` INTEGER, `carrier_languages` TEXT, `carrier_autoStart` INTEGER NOT NULL, " +
                        "`carrier_freemiumFilter` INTEGER, " +
                        "`carrier_background_name` TEXT, " +
                        "`carrier_background_backgroundImg` TEXT, `carrier_background_backgroundImgCard` TEXT, " +
                        "`user_plan_id` TEXT NOT NULL, `user_plan_code` TEXT NOT NULL, " +
                        "`user_plan_name` TEXT NOT NULL, `user_plan_allowedDevices` INTEGER NOT NULL, " +
                        "`user_plan_isFree` INTEGER, `user_plan_powerSaving` INTEGER, " +
                        "`user_plan_anonymous` INTEGER NOT NULL, `user_plan_offerClaim` TEXT, " +
                        "`user_plan_offerSubClaim` TEXT, `user_plan_upgradeButtonText` TEXT, " +
                        "`user_plan_upgradeLink` TEXT, " +
                        "`user_plan_offerIcon` TEXT, " +
                        "`user_plan_up_id` TEXT NOT NULL, `user_plan_up_code` TEXT NOT NULL, `user_plan_up_name` TEXT NOT NULL, " +
                        "`user_plan_up_calviBex` INTEGER NOT NULL, `user_plan_up_allowRecord` INTEGER NOT NULL, `user_plan_up_timeShift` INTEGER, " +
                        "`user_plan_up_startOver` INTEGER NOT NULL, `user_plan_up_chromecast` INTEGER NOT NULL, " +
                        "`user_plan_up_channelOrdering` INTEGER NOT NULL, " +
                        "`user_plan_ad_enabled` INTEGER, `user_plan_ad_adsProvider_code` TEXT, " +
                        "`user_plan_ad_adsProvider_endpoint` TEXT, `user_plan_ad_sections_vastTags_list` TEXT, `user_plan_ad_sections_impressions_periodicity` TEXT, " +
                        "`user_plan_ad_sections_impressions_number` INTEGER, `user_plan_ad_sections_window_minDuration` INTEGER, " +
                        "`user_plan_ad_sections_window_maxDuration` INTEGER, " +
                        "`user_plan_subscription_planExpires` INTEGER, `user_plan_subscription_parentAmazonSku` TEXT, " +
                        "`user_plan_subscription_subscriptionPeriodicity` TEXT, " +
                        "PRIMARY KEY(`userid`))"
            )

            // This INSERT has no column list, so it fills users_temp by position, and the SELECT
            // must name columns in exactly the order of the CREATE above. A column added to one
            // list but not the other shifts every later value, or makes the insert fail on the
            // column count.
            database.execSQL(
                "INSERT INTO `users_temp` " +
                        "SELECT " +
                        "`userid` , `id`, `token`, `status`, `username`, `name`, `email`, `postcode`, `city`, " +
                        "`lang`, `paired`, `conditionsAccepted`, `changePassword`, " +
                        "`mobile`, `updated`, `autoStart`, `anonymousUserId`, " +
                        "`isAmazonUserAccount`, `amazonUserId`, `amazonToken`, " +
                        "`carrier_uid`, `carrier_id`, `carrier_code`, `carrier_name`, " +
                        "`carrier_isHotel`, `carrier_logo`, `carrier_logoGris`, `carrier_logoBlanco`, `carrier_logoServicio`, " +
                        "`carrier_urlWipeOut`, `carrier_imageMultimedia`, `carrier_imageHello`, `carrier_urlQR`, `carrier_urlPms`, " +
                        "`carrier_urlServices`, `carrier_isP2P`, `carrier_languages`, `carrier_autoStart`, " +
                        "`carrier_freemiumFilter`, " +
                        "`carrier_background_name`, `carrier_background_backgroundImg`, `carrier_background_backgroundImgCard`, " +
                        "`user_plan_id`, `user_plan_code`, `user_plan_name`, " +
                        "`user_plan_allowedDevices`, `user_plan_isFree`, `user_plan_powerSaving`, `user_plan_anonymous`, " +
                        "`user_plan_offerClaim`, `user_plan_offerSubClaim`, `user_plan_upgradeButtonText`, `user_plan_upgradeLink`, `user_plan_offerIcon`, " +
                        "`user_plan_up_id`, `user_plan_up_code`, `user_plan_up_name`, `user_plan_up_calviBex`, " +
                        "`user_plan_up_allowRecord`, `user_plan_up_timeShift`, `user_plan_up_startOver`, `user_plan_up_chromecast`, `user_plan_up_channelOrdering`, " +
                        "`user_plan_ad_enabled`, `user_plan_ad_adsProvider_code`, `user_plan_ad_adsProvider_endpoint`, " +
                        "`user_plan_ad_sections_vastTags_list`, `user_plan_ad_sections_impressions_periodicity`, `user_plan_ad_sections_impressions_number`, " +
                        "`user_plan_ad_sections_window_minDuration`, `user_plan_ad_sections_window_maxDuration`, " +
                        "`user_plan_subscription_planExpires`, `user_plan_subscription_parentAmazonSku`, " +
                        "`user_plan_subscription_subscriptionPeriodicity` FROM users"
            )

            // The drop comes before the rename, as in the other rebuilds, so users ends up with
            // the new layout and the copied rows.
            database.execSQL("DROP TABLE IF EXISTS `users`")

            database.execSQL("ALTER TABLE `users_temp` RENAME TO `users`")

            // plans stores each plan as its own row, using the user_plan_ columns of users without
            // the prefix and without the old uid. code is the primary key, so two plans sharing a
            // code cannot both be stored. The table starts empty.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `plans` (`id` TEXT NOT NULL, " +
                        "`code` TEXT NOT NULL, `name` TEXT NOT NULL, " +
                        "`allowedDevices` INTEGER NOT NULL, `isFree` INTEGER, `powerSaving` INTEGER, " +
                        "`anonymous` INTEGER NOT NULL, `offerClaim` TEXT, " +
                        "`offerSubClaim` TEXT, `upgradeButtonText` TEXT, `upgradeLink` TEXT, " +
                        "`offerIcon` TEXT, `up_id` TEXT NOT NULL, `up_code` TEXT NOT NULL, " +
                        "`up_name` TEXT NOT NULL, `up_calviBex` INTEGER NOT NULL, " +
                        "`up_allowRecord` INTEGER NOT NULL, `up_timeShift` INTEGER, " +
                        "`up_startOver` INTEGER NOT NULL, `up_chromecast` INTEGER NOT NULL, " +
                        "`up_channelOrdering` INTEGER NOT NULL, `ad_enabled` INTEGER, " +
                        "`ad_adsProvider_code` TEXT, `ad_adsProvider_endpoint` TEXT, " +
                        "`ad_sections_vastTags_list` TEXT, `ad_sections_impressions_periodicity` TEXT, " +
                        "`ad_sections_impressions_number` INTEGER, `ad_sections_window_minDuration` INTEGER, " +
                        "`ad_sections_window_maxDuration` INTEGER, `subscription_planExpires` INTEGER, `subscription_parentAmazonSku` TEXT, " +
                        "`subscription_subscriptionPeriodicity` TEXT, " +
                        "PRIMARY KEY(`code`))"
            )
        }
    }

    /**
     * The same four preroll count columns go into plans, and with the user_plan_ prefix into
     * users, which keeps the two layouts parallel. All of them, and the two apps columns, are
     * nullable with a NULL default.
     */
    class Migration29To30 : Migration(29, 30) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Adding adsNumPrerols* columns inside ad_sections_* in plans table
            database.execSQL(
                "ALTER TABLE plans ADD COLUMN ad_sections_adsNumPrerolsBvod_npvr " +
                        "INTEGER DEFAULT null"
            )
            database.execSQL(
                "ALTER TABLE plans ADD COLUMN ad_sections_adsNumPrerolsBvod_restart " +
                        "INTEGER DEFAULT null"
            )
            database.execSQL(
                "ALTER TABLE plans ADD COLUMN ad_sections_adsNumPrerolsBvod_u7d " +
                        "INTEGER DEFAULT null"
            )
            database.execSQL(
                "ALTER TABLE plans ADD COLUMN ad_sections_adsNumPrerolsFvod_vod " +
                        "INTEGER DEFAULT null"
            )

            // Adding adsNumPrerols* columns inside user_plan_ad_sections_* in users table
            database.execSQL(
                "ALTER TABLE users ADD COLUMN user_plan_ad_sections_adsNumPrerolsBvod_u7d " +
                        "INTEGER DEFAULT null"
            )
            database.execSQL(
                "ALTER TABLE users ADD COLUMN user_plan_ad_sections_adsNumPrerolsBvod_npvr " +
                        "INTEGER DEFAULT null"
            )
            database.execSQL(
                "ALTER TABLE users ADD COLUMN user_plan_ad_sections_adsNumPrerolsBvod_restart " +
                        "INTEGER DEFAULT null"
            )
            database.execSQL(
                "ALTER TABLE users ADD COLUMN user_plan_ad_sections_adsNumPrerolsFvod_vod " +
                    "INTEGER DEFAULT null"
            )

            // Add PackageNameFireTv and urlFireTv to App
            database.execSQL("ALTER TABLE apps ADD COLUMN packageNameFireTv TEXT DEFAULT NULL")
            database.execSQL("ALTER TABLE apps ADD COLUMN urlFireTv TEXT DEFAULT NULL")

        }
    }

    /**
     * Only the account flag is NOT NULL, with DEFAULT 0, so the ALTER works on existing rows. The
     * Google token and user id are nullable.
     */
    class Migration30To31 : Migration(30, 31) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Add User Google fields
            database.execSQL("ALTER TABLE users ADD COLUMN isGoogleUserAccount INTEGER DEFAULT 0 NOT NULL")
            database.execSQL("ALTER TABLE users ADD COLUMN googleToken TEXT DEFAULT null")
            database.execSQL("ALTER TABLE users ADD COLUMN googleUserId TEXT DEFAULT null")

        }
    }

    class Migration31To32 : Migration(31, 32) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Add plan ad sectionChannels
            database.execSQL(
                "ALTER TABLE plans ADD COLUMN ad_sectionChannels_impressions_periodicity " +
                        "TEXT"
            )
            // impressions_periodicity has no DEFAULT clause, which gives existing rows the same
            // NULL that the explicit DEFAULT null gives the other columns in this step.
            database.execSQL(
                "ALTER TABLE users ADD COLUMN user_plan_ad_sectionChannels_impressions_periodicity " +
                        "TEXT"
            )
            database.execSQL(
                "ALTER TABLE plans ADD COLUMN ad_sectionChannels_impressions_number " +
                        "INTEGER DEFAULT null"
            )
            database.execSQL(
                "ALTER TABLE users ADD COLUMN user_plan_ad_sectionChannels_impressions_number " +
                        "INTEGER DEFAULT null"
            )

            // Add plan defaultChannel
            database.execSQL("ALTER TABLE plans ADD COLUMN defaultChannel TEXT DEFAULT null")
            // Each plan column added to plans gets a user_plan_ twin in users in the same step, as
            // in 29→30.
            database.execSQL("ALTER TABLE users ADD COLUMN user_plan_defaultChannel TEXT DEFAULT null")
        }
    }

    class Migration32To33 : Migration(32, 33) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Add Plan badge and current plan subscription
            database.execSQL("ALTER TABLE plans ADD COLUMN badge TEXT DEFAULT null")
            // The badge goes into both plans and users; the currentPlanSubscription_ group that
            // follows exists only in users.
            database.execSQL("ALTER TABLE users ADD COLUMN user_plan_badge TEXT DEFAULT null")
            database.execSQL("ALTER TABLE users ADD COLUMN currentPlanSubscription_orderId TEXT DEFAULT null")
            database.execSQL("ALTER TABLE users ADD COLUMN currentPlanSubscription_status TEXT DEFAULT null")
            database.execSQL("ALTER TABLE users ADD COLUMN currentPlanSubscription_beginDate TEXT DEFAULT null")
            database.execSQL("ALTER TABLE users ADD COLUMN currentPlanSubscription_nextRenewal TEXT DEFAULT null")
            database.execSQL("ALTER TABLE users ADD COLUMN currentPlanSubscription_planId TEXT DEFAULT null")
            database.execSQL("ALTER TABLE users ADD COLUMN currentPlanSubscription_plan TEXT DEFAULT null")
            database.execSQL("ALTER TABLE users ADD COLUMN currentPlanSubscription_paymentDate TEXT DEFAULT null")
            database.execSQL("ALTER TABLE users ADD COLUMN currentPlanSubscription_firstPaymentDate TEXT DEFAULT null")
            // periodicity is the only INTEGER column in this group. The other columns, the date
            // fields included, are TEXT.
            database.execSQL("ALTER TABLE users ADD COLUMN currentPlanSubscription_periodicity INTEGER DEFAULT null")
            database.execSQL("ALTER TABLE users ADD COLUMN currentPlanSubscription_paymentMethod TEXT DEFAULT null")
            // The trailing comma after the string argument is allowed by Kotlin and does not
            // change the SQL.
            database.execSQL(
                "ALTER TABLE users ADD COLUMN currentPlanSubscription_createdByProductCheckout TEXT DEFAULT null",
            )
            database.execSQL(
                "ALTER TABLE users ADD COLUMN currentPlanSubscription_paymentStatus TEXT DEFAULT null",
            )
        }
    }

    class Migration33To34 : Migration(33, 34) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Add Plan channels and P2P settings
            database.execSQL("ALTER TABLE users ADD COLUMN extraPlans TEXT DEFAULT null")
            database.execSQL("ALTER TABLE users ADD COLUMN user_plan_channelCodes TEXT DEFAULT null")
            database.execSQL("ALTER TABLE plans ADD COLUMN channelCodes TEXT DEFAULT null")
            // carrier_p2p_isP2P is a new column beside the older carrier_isP2P from 20→21, and
            // both remain in users. It is nullable with DEFAULT 0.
            database.execSQL("ALTER TABLE users ADD COLUMN carrier_p2p_isP2P INTEGER DEFAULT 0")

            database.execSQL("ALTER TABLE users ADD COLUMN carrier_p2p_platforms TEXT DEFAULT null")
            database.execSQL("ALTER TABLE users ADD COLUMN user_plan_up_p2p INTEGER DEFAULT 0")
            // up_p2p in plans pairs with user_plan_up_p2p in users, and both are nullable with
            // DEFAULT 0.
            database.execSQL("ALTER TABLE plans ADD COLUMN up_p2p INTEGER DEFAULT 0")
        }
    }

    class Migration34To35 : Migration(34, 35) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // colorHex and incremental go into both plans and users, and all four columns are
            // nullable.
            database.execSQL("ALTER TABLE users ADD COLUMN user_plan_colorHex TEXT DEFAULT null")
            database.execSQL("ALTER TABLE plans ADD COLUMN colorHex TEXT DEFAULT null")
            database.execSQL("ALTER TABLE users ADD COLUMN user_plan_incremental INTEGER DEFAULT NULL")
            database.execSQL("ALTER TABLE plans ADD COLUMN incremental INTEGER DEFAULT NULL")
        }
    }

    class Migration35To36 : Migration(35, 36) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // This is a single nullable TEXT column in users only; rows stored before version 36
            // read NULL.
            database.execSQL("ALTER TABLE users ADD COLUMN currentPlanSubscription_incrementalPlans TEXT DEFAULT NULL")
        }
    }

    /**
     * norvaRen is INTEGER and parental_pin is TEXT, and both are added here alongside their
     * enabled flags. The flags default to 0, and the remaining fields default to NULL.
     */
    class Migration36To37 : Migration(36, 37) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE users ADD COLUMN norvaRen INTEGER DEFAULT NULL")
            database.execSQL("ALTER TABLE users ADD COLUMN pinEnabled INTEGER DEFAULT 0")
            database.execSQL("ALTER TABLE users ADD COLUMN parental_pin TEXT DEFAULT NULL")
            database.execSQL("ALTER TABLE users ADD COLUMN parental_enabled INTEGER DEFAULT 0")
            database.execSQL("ALTER TABLE users ADD COLUMN parental_age TEXT DEFAULT NULL")
            database.execSQL("ALTER TABLE users ADD COLUMN parental_filterAdultChannels INTEGER DEFAULT 0")
            database.execSQL("ALTER TABLE users ADD COLUMN parental_timeFrames TEXT DEFAULT NULL")
        }
    }

    class Migration37To38 : Migration(37, 38) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Adds one column to the currentPlanSubscription_ group and one to the carrier_ group.
            // Both are nullable, so the ALTERs need no default.
            database.execSQL("ALTER TABLE users ADD COLUMN currentPlanSubscription_packageName TEXT DEFAULT NULL")
            database.execSQL("ALTER TABLE users ADD COLUMN carrier_upgradeLandingUrl TEXT DEFAULT NULL")
        }
    }

    class Migration38To39 : Migration(38, 39) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // addons is keyed by id and holds a full plan under the plan_ prefix, matching the
            // plans columns. In this table plan_up_p2p is nullable with no default. The NOT NULL
            // plan_ columns have no defaults, so every insert into addons has to supply them.
            database.execSQL("CREATE TABLE IF NOT EXISTS `addons` (" +
                    "`id` TEXT NOT NULL, " +
                    "`code` TEXT, `title` TEXT, `name` TEXT, `description` TEXT, " +
                    "`images_background` TEXT, `images_poster` TEXT, `images_photo` TEXT, " +
                    "`plan_id` TEXT NOT NULL, " +
                    "`plan_code` TEXT NOT NULL, `plan_name` TEXT NOT NULL, " +
                    "`plan_allowedDevices` INTEGER NOT NULL, `plan_isFree` INTEGER, " +
                    "`plan_powerSaving` INTEGER, `plan_anonymous` INTEGER NOT NULL, " +
                    "`plan_offerClaim` TEXT, `plan_offerSubClaim` TEXT, " +
                    "`plan_upgradeButtonText` TEXT, `plan_upgradeLink` TEXT, " +
                    "`plan_offerIcon` TEXT, `plan_badge` TEXT, `plan_colorHex` TEXT, `plan_defaultChannel` TEXT, " +
                    "`plan_channelCodes` TEXT, `plan_incremental` INTEGER, `plan_up_id` TEXT NOT NULL, " +
                    "`plan_up_code` TEXT NOT NULL, `plan_up_name` TEXT NOT NULL, " +
                    "`plan_up_calviBex` INTEGER NOT NULL, `plan_up_allowRecord` INTEGER NOT NULL, " +
                    "`plan_up_timeShift` INTEGER, " +
                    "`plan_up_startOver` INTEGER NOT NULL, `plan_up_chromecast` INTEGER NOT NULL, " +
                    "`plan_up_channelOrdering` INTEGER NOT NULL, `plan_up_p2p` INTEGER, `plan_ad_enabled` INTEGER, " +
                    "`plan_ad_adsProvider_code` TEXT, `plan_ad_adsProvider_endpoint` TEXT, " +
                    "`plan_ad_sections_vastTags_list` TEXT, " +
                    "`plan_ad_sections_impressions_periodicity` TEXT, " +
                    "`plan_ad_sections_impressions_number` INTEGER, " +
                    "`plan_ad_sections_window_minDuration` INTEGER, " +
                    "`plan_ad_sections_window_maxDuration` INTEGER, " +
                    "`plan_ad_sections_adsNumPrerolsBvod_u7d` INTEGER, " +
                    "`plan_ad_sections_adsNumPrerolsBvod_npvr` INTEGER, " +
                    "`plan_ad_sections_adsNumPrerolsBvod_restart` INTEGER, " +
                    "`plan_ad_sections_adsNumPrerolsFvod_vod` INTEGER, " +
                    "`plan_ad_sectionChannels_impressions_periodicity` TEXT, " +
                    "`plan_ad_sectionChannels_impressions_number` INTEGER, " +
                    "`plan_subscription_planExpires` INTEGER, " +
                    "`plan_subscription_parentAmazonSku` TEXT, " +
                    "`plan_subscription_subscriptionPeriodicity` TEXT, " +
                    "PRIMARY KEY(`id`))")
        }
    }

    class Migration39To40 : Migration(39, 40) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // This column is nullable with DEFAULT 0 and is added to users only.
            database.execSQL("ALTER TABLE `users` ADD COLUMN carrier_moreContentEnabled INTEGER DEFAULT 0")
        }
    }

    class Migration40To41 : Migration(40, 41) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // addons gains a top-level planId column next to the plan_id column from 38→39. They
            // are separate columns, and existing rows get NULL in planId.
            database.execSQL("ALTER TABLE addons ADD COLUMN planId TEXT DEFAULT NULL")
            database.execSQL("ALTER TABLE addons ADD COLUMN logoColor TEXT DEFAULT NULL")
            database.execSQL("ALTER TABLE addons ADD COLUMN offerClaim TEXT DEFAULT NULL")
        }
    }

    class Migration41To42 : Migration(41, 42) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // active defaults to 0 and platforms to NULL for existing users. The pair follows the
            // same form as carrier_p2p_isP2P and carrier_p2p_platforms from 33→34.
            database.execSQL("ALTER TABLE users ADD COLUMN carrier_cdnBalancer_active INTEGER DEFAULT 0")
            database.execSQL("ALTER TABLE users ADD COLUMN carrier_cdnBalancer_platforms TEXT DEFAULT null")
        }
    }
}

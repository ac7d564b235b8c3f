package com.milevo.android.data.persistance.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The automatic step from 42 to 43: the schema that UsersDatabase_Impl creates at 43 has three
 * nullable columns that no hand-written migration adds. Existing rows read NULL for them.
 */
final class UsersDatabase_AutoMigration_42_43_Impl extends Migration {
    UsersDatabase_AutoMigration_42_43_Impl() {
        super(42, 43);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `users` ADD COLUMN `carrier_mySpaceEnabled` INTEGER DEFAULT NULL");
        database.execSQL("ALTER TABLE `users` ADD COLUMN `carrier_iapGoogleEnabled` INTEGER DEFAULT NULL");
        database.execSQL("ALTER TABLE `addons` ADD COLUMN `controlParental` INTEGER DEFAULT NULL");
    }
}

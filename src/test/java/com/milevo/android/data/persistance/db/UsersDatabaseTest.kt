/*
 * Checks UsersDatabase under Robolectric. One test checks that a fresh file opens with its schema
 * and that clearAllTables empties it. The other checks that a file stamped as schema version 42 is
 * upgraded to 43 when Room opens it. Both work through openHelper with raw SQL, so rows, columns
 * and the version are read below the DAO layer. The migration test first opens a fresh database to
 * capture today's CREATE TABLE statements, then uses them, with columns removed, to build the old
 * file.
 */
package com.milevo.android.data.persistance.db

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UsersDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * allowMainThreadQueries is needed because the tests call the database on the test thread,
     * which Room otherwise rejects.
     */
    private fun open(name: String) = Room.databaseBuilder(context, UsersDatabase::class.java, name)
        .allowMainThreadQueries()
        .build()

    private fun count(db: UsersDatabase, table: String) =
        db.openHelper.readableDatabase.query("SELECT COUNT(*) FROM $table").use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun opensWithItsSchemaAndClearsItsTables() {
        val db = open("Users.db")
        db.openHelper.writableDatabase.execSQL(
            "INSERT INTO secure_access (pk, token, userId, username) VALUES (?, ?, ?, ?)",
            arrayOf<Any>(0, "token-1", "u1", "ana")
        )
        assertEquals(1, count(db, "secure_access"))

        // Deletes the rows of every Room table while leaving the schema in place.
        db.clearAllTables()

        assertEquals(0, count(db, "secure_access"))
        db.close()
    }

    @Test
    fun version42FileIsMigratedTo43AndPassesRoomsSchemaCheck() {
        // A file as version 42 left it: today's tables without the three columns that 43 adds.
        val created = open("new.db")
        // Reads the CREATE TABLE statements of the current schema, leaving out Android's metadata
        // table and Room's own table.
        val tables = created.openHelper.readableDatabase
            .query("SELECT sql FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'room_master_table')")
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        created.close()
        // Creates Users.db in the app's database directory, making the parent directories if they
        // are missing.
        val old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("Users.db").apply { parentFile?.mkdirs() }, null)
        tables.forEach { sql ->
            old.execSQL(sql.replace(Regex(", `(carrier_mySpaceEnabled|carrier_iapGoogleEnabled|controlParental)` INTEGER"), ""))
        }
        // Stamping the file as version 42 makes Room treat it as an older schema when it is next
        // opened.
        old.version = 42
        old.close()

        val migrated = Room.databaseBuilder(context, UsersDatabase::class.java, "Users.db")
            .allowMainThreadQueries()
            .build()
        val columns = migrated.openHelper.readableDatabase.query("PRAGMA table_info(addons)")
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(1) else null }.toList() }

        // controlParental was stripped from the old file, so finding it in addons shows the
        // upgrade added it.
        assertEquals(true, "controlParental" in columns)
        assertEquals(43, migrated.openHelper.readableDatabase.version)
        migrated.close()
    }
}

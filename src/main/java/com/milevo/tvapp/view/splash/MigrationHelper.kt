package com.milevo.tvapp.view.splash

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.migration.AnyTrueMapper
import app.migration.ConditionalMigration
import app.migration.DatabaseCleanupMapper
import app.migration.RealmFileFilter
import com.milevo.android.data.entity.user.SecureAccessEntity
import com.milevo.android.data.model.ParentalControlSettings
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import logging.Logger2
import app.prefs.AppPreferences
import app.repository.ParentalControlRepository
import app.repository.UserRepository
import app.secureaccess.SecureAccessRepository
import java.io.File

class MigrationHelper(
    val context: Context,
    val logger: Logger2,
    val keyValuePairStorage: AppPreferences,
    val userRepository: UserRepository,
    val securityManager: SecureAccessRepository,
    val parentalControlSettingsRepository: ParentalControlRepository,
) {
    /**
     * Database file names used by this class.
     */
    val databaseNames = listOf("Events.db", "Channels.db", "Users.db")

    /**
     * The legacy migration of the splash: the old preferences store ("PrefTVPlus") is migrated
     * when it still holds an access token; then, if any legacy database is left, the databases are
     * deleted, keeping the legacy secure access.
     */
    fun migrate(): Completable {
        val noLegacyToken = Single.fromCallable {
            !context.getSharedPreferences(LEGACY_PREFS, Context.MODE_PRIVATE).contains(LEGACY_TOKEN_KEY)
        }
        val legacyDatabasesExist = Single.fromCallable {
            databaseNames.map { context.getDatabasePath(it).exists() }
        }
        return noLegacyToken.flatMapCompletable(ConditionalMigration(this))
            .andThen(legacyDatabasesExist.map(AnyTrueMapper).flatMapCompletable(DatabaseCleanupMapper(this)))
    }

    /**
     * Reads the secure access and the parental settings of the old preferences store. With no
     * token the old store is deleted and IllegalStateException is thrown. The parental settings are
     * read only when the four PIN parts, the age and at least one time slot are stored; an age of
     * digits that matches no rating throws NoSuchElementException, any other unknown age is ADULTOS.
     * (The body of MigrationHelper's own lambda, which the minified build had merged into
     * DispatchingCallable.)
     */
    fun readLegacyData(): Pair<SecureAccessEntity, ParentalControlSettings?> {
        val prefs = context.getSharedPreferences(LEGACY_PREFS, Context.MODE_PRIVATE)
        val token = prefs.getString(LEGACY_TOKEN_KEY, null)
        if (token == null) {
            context.deleteSharedPreferences(LEGACY_PREFS)
            throw IllegalStateException("No legacy access token")
        }
        val parts = listOf("key_pa_1", "key_pa_2", "key_pa_3", "key_pa_4", "key_pa_age")
        val slots = listOf("key_pa_morning", "key_pa_afternoon", "key_pa_night")
        if (!parts.all(prefs::contains) || slots.none(prefs::contains)) {
            return SecureAccessEntity(token, "", "") to null
        }
        val pin = parts.take(4).joinToString("") { prefs.getString(it, "").orEmpty() }
        val ageText = prefs.getString("key_pa_age", "").orEmpty()
        val age = if (ageText.isNotEmpty() && ageText.all(Char::isDigit)) {
            ParentalControlSettings.Age.values().first {
                with(ParentalControlSettings) { it.value.parseAge() } == ageText.toInt()
            }
        } else ParentalControlSettings.Age.ADULTOS
        val times = linkedSetOf<ParentalControlSettings.Time>().apply {
            if (prefs.getBoolean("key_pa_morning", false)) add(ParentalControlSettings.Time.Morning)
            if (prefs.getBoolean("key_pa_afternoon", false)) add(ParentalControlSettings.Time.Afternoon)
            if (prefs.getBoolean("key_pa_night", false)) add(ParentalControlSettings.Time.Night)
        }
        return SecureAccessEntity(token, "", "") to ParentalControlSettings(pin.isNotEmpty(), pin, age, false, times)
    }

    /**
     * The secure access stored in the legacy users database (the last row, as the old app kept
     * one), or null when that database is gone or holds none. A read error is thrown.
     */
    val legacySecureAccess: SecureAccessEntity?
        get() {
            val file = context.getDatabasePath(LEGACY_USERS_DATABASE)
            if (!file.exists()) return null
            return SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
                db.rawQuery("SELECT token, userId, username FROM Secure_Access", null).use { cursor ->
                    var entity: SecureAccessEntity? = null
                    while (cursor.moveToNext()) {
                        entity = SecureAccessEntity(cursor.getString(0), cursor.getString(1), cursor.getString(2))
                    }
                    entity
                }
            }
        }

    /**
     * Deletes the entries of the directory whose name contains "realm", with their contents.
     */
    fun deleteRealmFiles(dir: File) {
        dir.listFiles()?.filter(RealmFileFilter)?.forEach { it.deleteRecursively() }
    }

    class TokenInUserDatabaseDoesNotExist : IllegalStateException("Token does not exist")

    class ErrorDeletingDatabase(databaseName: String, file: File) :
        IllegalStateException("Could not delete database '$databaseName' on '${file.path}'")

    companion object {
        private const val LEGACY_PREFS = "PrefTVPlus"
        private const val LEGACY_TOKEN_KEY = "key_access_token"
        private const val LEGACY_USERS_DATABASE = "Users.db"

        // Deletes directory contents first; without a filter every file is deleted
        fun File.deleteRecursively(filter: ((File) -> Boolean)? = null) {
            if (isDirectory) {
                // listFiles() returns null on an I/O error, and then the children are skipped.
                listFiles()?.forEach { it.deleteRecursively(filter) }
            }

            // A filter returning false keeps this entry. A kept child leaves its directory
            // non-empty, so that directory's delete() fails, and its result is ignored.
            if (filter?.invoke(this) != false) {
                delete()
            }
        }
    }
}

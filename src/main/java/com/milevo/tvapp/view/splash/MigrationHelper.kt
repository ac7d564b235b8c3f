package com.milevo.tvapp.view.splash

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.migration.AnyTrueMapper
import app.migration.ConditionalMigration
import app.migration.DatabaseCleanupMapper
import app.migration.RealmFileFilter
import app.userdata.DispatchingCallable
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
     * Reads the secure access and the parental settings of the old preferences store.
     */
    @Suppress("UNCHECKED_CAST")
    fun readLegacyData(): Pair<SecureAccessEntity, ParentalControlSettings?> =
        DispatchingCallable(this, LEGACY_DATA_KIND).call() as Pair<SecureAccessEntity, ParentalControlSettings?>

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

        // DispatchingCallable's branch that reads the old preferences store.
        private const val LEGACY_DATA_KIND = -1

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

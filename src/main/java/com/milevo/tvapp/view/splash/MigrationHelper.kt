package com.milevo.tvapp.view.splash

import android.content.Context
import logging.Logger2
import app.prefs.AppPreferences
import app.repository.ParentalControlRepository
import app.repository.UserRepository
import app.secureaccess.SecureAccessRepository
import java.io.File

class MigrationHelper(
    private val context: Context,
    private val logger: Logger2,
    private val keyValuePairStorage: AppPreferences,
    private val userRepository: UserRepository,
    private val securityManager: SecureAccessRepository,
    private val parentalControlSettingsRepository: ParentalControlRepository,
) {
    /**
     * Database file names used by this class.
     */
    private val databaseNames = listOf("Events.db", "Channels.db", "Users.db")

    class TokenInUserDatabaseDoesNotExist : IllegalStateException("Token does not exist")

    class ErrorDeletingDatabase(databaseName: String, file: File) :
        IllegalStateException("Could not delete database '$databaseName' on '${file.path}'")

    companion object {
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

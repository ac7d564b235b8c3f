/*
 * Returns the Context's no-backup files directory, which Android leaves out of automatic backups.
 */
package app.work3

import android.content.Context

import java.io.File

object NoBackupDirHelper {
    fun getNoBackupDir(context: Context): File {
        return context.noBackupFilesDir
    }
}

/*
 * Matches files whose name contains "realm" anywhere, case-sensitively.
 */
package app.migration

import java.io.File

object RealmFileFilter : (File) -> Boolean {
    override fun invoke(file: File): Boolean {
        return file.name.contains("realm")
    }

}

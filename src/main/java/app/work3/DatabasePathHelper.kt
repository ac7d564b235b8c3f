/*
 * Holds a prefixed log tag and the SQLite companion-file suffixes for journal, shared memory and
 * WAL.
 */
package app.work3

import androidx.work.Logger as WorkTags

object DatabasePathHelper {

    @JvmField
    val TAG: String = WorkTags.tagWithPrefix("WrkDbPathHelper")

    @JvmField
    val SUFFIXES = arrayOf("-journal", "-shm", "-wal")
}

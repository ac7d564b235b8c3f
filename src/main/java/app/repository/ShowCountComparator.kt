/*
 * Orders rows by show count, largest first, e.g. rows with 3 and 7 shows sort as 7 then 3.
 */
package app.repository

import com.milevo.android.data.entity.media.CalviBexEntity
import java.util.Comparator

internal class ShowCountComparator : Comparator<CalviBexEntity> {

    override fun compare(obj: CalviBexEntity, other: CalviBexEntity): Int {
        return compareValues(other.shows.size, obj.shows.size)
    }
}

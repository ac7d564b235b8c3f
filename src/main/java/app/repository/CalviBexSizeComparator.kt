/*
 * Orders entities by descending shows count, because the arguments are swapped.
 */
package app.repository

import com.milevo.android.data.entity.media.CalviBexEntity

class CalviBexSizeComparator : Comparator<CalviBexEntity> {
    override fun compare(o1: CalviBexEntity, o2: CalviBexEntity): Int {
        return compareValues(o2.shows.size, o1.shows.size)
    }
}

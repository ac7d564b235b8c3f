/*
 * Orders events by ascending begin time using compareValues. Arguments that are not EventEntity
 * throw.
 */
package app.repository

import com.milevo.android.data.model.EventEntity
import java.util.Comparator

class EventTimeOrderComparator<T> : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        return compareValues(
            (a as EventEntity).beginTime,
            (b as EventEntity).beginTime
        )
    }

}

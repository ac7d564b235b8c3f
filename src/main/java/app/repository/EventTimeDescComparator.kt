/*
 * Orders events by descending begin time by swapping the arguments to compareValues. Other types
 * throw.
 */
package app.repository

import com.milevo.android.data.model.EventEntity
import java.util.Comparator

class EventTimeDescComparator<T> : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        return compareValues(
            (b as EventEntity).beginTime,
            (a as EventEntity).beginTime
        )
    }

}

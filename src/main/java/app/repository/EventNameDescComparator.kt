/*
 * Orders events by descending begin time by passing the arguments to compareValues swapped. Other
 * types throw.
 */
package app.repository

import com.milevo.android.data.model.EventEntity
import java.util.Comparator

class EventNameDescComparator<T> : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        return compareValues(
            (b as EventEntity).beginTime,
            (a as EventEntity).beginTime
        )
    }

}

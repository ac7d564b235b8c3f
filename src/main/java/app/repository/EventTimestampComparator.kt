/*
 * Orders events by descending beginTime, because the arguments are swapped.
 */
package app.repository

import com.milevo.android.data.model.EventEntity

class EventTimestampComparator : Comparator<EventEntity> {
    override fun compare(e1: EventEntity, e2: EventEntity): Int {
        return compareValues(e2.beginTime, e1.beginTime)
    }
}

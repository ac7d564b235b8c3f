/*
 * Orders events by begin time, earliest first, and places events with a null begin time before all
 * dated ones.
 */
package app.repository

import com.milevo.android.data.model.EventEntity

internal class EventDateComparator : Comparator<EventEntity> {
	
	override fun compare(lhs: EventEntity, rhs: EventEntity): Int {
		return compareValues(lhs.beginTime?.time, rhs.beginTime?.time)
	}
	
}

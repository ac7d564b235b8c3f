package addon.dao

import com.milevo.android.data.model.EventEntity
import uh.a_2
import uh.o_2

/**
 * Events are addressed by channel code plus a timestamp or a time range, in epoch milliseconds.
 */
abstract class EventStore {
    abstract fun deleteEventsBefore(timestamp: Long): a_2

    abstract fun clearEvents(): a_2

    abstract fun deleteEventsInRange(channelCode: String, startTime: Long, endTime: Long): a_2

    abstract fun getEvent(channelCode: String, start: Long): o_2<EventEntity>

    abstract fun getEventAt(channelCode: String, timestamp: Long): o_2<EventEntity>

    abstract fun getCurrentEvent(channelCode: String): o_2<EventEntity>

    abstract fun getNextEvent(channelCode: String): o_2<EventEntity>

    abstract fun getEventsInRange(channelCode: String, startTime: Long, endTime: Long): o_2<List<EventEntity>>

    abstract fun countEvents(channelCode: String, timestamp: Long): o_2<Int>

    abstract fun getEventAfter(channelCode: String, timestamp: Long): o_2<EventEntity?>

    /**
     * Default arguments are evaluated at each call, so startTimestamp defaults to the call time.
     * Overrides inherit these defaults and cannot redeclare them.
     */
    abstract fun getEventsLimited(
        channelCode: String,
        limit: Int = 0,
        startTimestamp: Long = System.currentTimeMillis(),
    ): o_2<List<EventEntity>>

    /**
     * Same as above: startTimestamp defaults to the call time for every channel in channelCodes.
     */
    abstract fun getEventsForChannels(
        channelCodes: List<String>,
        startTimestamp: Long = System.currentTimeMillis(),
    ): o_2<List<EventEntity>>

    abstract fun getEventBefore(channelCode: String, timestamp: Long): o_2<EventEntity>

    abstract fun saveEvents(events: Iterable<EventEntity>): a_2
}

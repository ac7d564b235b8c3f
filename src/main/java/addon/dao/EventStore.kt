/*
 * Declares abstract reactive storage for events keyed by channel code and millisecond timestamps.
 * Events are saved from any Iterable and deleted all at once, before a time or within a range.
 * Lookups find the event at, before or after a time, the current and next ones, or a count.
 */
package addon.dao

import com.milevo.android.data.model.EventEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

abstract class EventStore {
    abstract fun deleteEventsBefore(timestamp: Long): Completable

    abstract fun clearEvents(): Completable

    abstract fun deleteEventsInRange(channelCode: String, startTime: Long, endTime: Long): Completable

    abstract fun getEvent(channelCode: String, start: Long): Single<EventEntity>

    abstract fun getEventAt(channelCode: String, timestamp: Long): Single<EventEntity>

    abstract fun getCurrentEvent(channelCode: String): Single<EventEntity>

    abstract fun getNextEvent(channelCode: String): Single<EventEntity>

    abstract fun getEventsInRange(channelCode: String, startTime: Long, endTime: Long): Single<List<EventEntity>>

    abstract fun countEvents(channelCode: String, timestamp: Long): Single<Int>

    abstract fun getEventAfter(channelCode: String, timestamp: Long): Single<EventEntity>

    /**
     * Kotlin evaluates default arguments at each call, so the start is the time of that call and
     * the limit defaults to 0; overrides inherit these defaults.
     */
    abstract fun getEventsLimited(
        channelCode: String,
        limit: Int = 0,
        startTimestamp: Long = System.currentTimeMillis(),
    ): Single<List<EventEntity>>

    /**
     * One query covers many channel codes and uses the same per-call default start time.
     */
    abstract fun getEventsForChannels(
        channelCodes: List<String>,
        startTimestamp: Long = System.currentTimeMillis(),
    ): Single<List<EventEntity>>

    abstract fun getEventBefore(channelCode: String, timestamp: Long): Single<EventEntity>

    abstract fun saveEvents(events: Iterable<EventEntity>): Completable
}

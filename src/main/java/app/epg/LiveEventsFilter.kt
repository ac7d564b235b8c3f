/*
 * Keeps the events whose isAiring is true, in input order, and saves only those through the event
 * store. If none are airing, saveEvents is still called, with an empty list.
 */
package app.epg

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.model.EventEntity

class LiveEventsFilter(val dependencies: EpgInsertDependencies) : Function<List<EventEntity>, Completable> {
    override fun apply(events: List<EventEntity>): Completable {
        // filtering EPG from gone events
        val liveEvents = ArrayList<EventEntity>()
        for (event in events) {

            // only save live events in the database
            if (event.isAiring) {
                liveEvents.add(event)
            }
        }
        return dependencies.eventsDao.saveEvents(liveEvents)
    }
}

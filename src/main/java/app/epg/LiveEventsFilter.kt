package app.epg

import com.milevo.android.data.model.EventEntity

class LiveEventsFilter(val dependencies: EpgInsertDependencies) : wh.e<List<EventEntity>, uh.a_2> {
    override fun apply(events: List<EventEntity>): uh.a_2 {
        // filtering EPG from gone events
        val liveEvents = ArrayList<EventEntity>()
        // Input order is kept among the events that pass.
        for (event in events) {

            // only save live events in the database
            if (event.isAiring) {
                liveEvents.add(event)
            }
        }
        // An empty list is still passed on to the store when no event is airing.
        return dependencies.eventsDao.saveEvents(liveEvents)
    }
}

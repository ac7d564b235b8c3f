/*
 * Keeps only the events whose sourceId equals the id of one of the given channels, preserving
 * input order and duplicates; no channels yields an empty list.
 */
package app.home3

import com.milevo.android.data.model.ChannelListItem
import com.milevo.android.data.model.Event
import io.reactivex.rxjava3.functions.Function

class FilterEventsByChannels(val repositories: HomeRepositories, val channelItems: List<ChannelListItem>) :
    Function<List<Event>, List<Event>> {

    override fun apply(events: List<Event>): List<Event> {
        val categoryEvents = mutableListOf<Event>()
        for (event in events) {
            if (channelItems.map { it.channel }.any { it.id == event.sourceId }) {
                categoryEvents.add(event)
            }
        }
        return categoryEvents
    }
}

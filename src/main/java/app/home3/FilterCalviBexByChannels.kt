/*
 * Narrows each CalviBex entry to the shows on the given channels. Entries keep their order, and an
 * entry left with no shows is dropped rather than kept empty.
 */
package app.home3

import com.milevo.android.data.model.ChannelListItem
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.CalviBex
import io.reactivex.rxjava3.functions.Function

class FilterCalviBexByChannels(val repositories: ChannelsRepositories, val channelItems: List<ChannelListItem>) :
    Function<List<CalviBex>, List<CalviBex>> {

    override fun apply(calviBexList: List<CalviBex>): List<CalviBex> {
        val filteredCalviBex = mutableListOf<CalviBex>()
        for (entry in calviBexList) {
            val lastShow = mutableListOf<Event>()
            for (event in entry.shows) {
                // A show is kept when any channel's id equals its sourceId; with shows a, b, c and
                // channels a, c, the copy holds a and c.
                if (channelItems.map { it.channel }.any { it.id == event.sourceId }) {
                    lastShow.add(event)
                }
            }

            if (lastShow.isNotEmpty()) {
                filteredCalviBex.add(entry.copy(shows = lastShow))
            }
        }
        return filteredCalviBex
    }

}

/*
 * Merges a newly loaded EPG event into the seeded channel list. It finds the seeded entry with the
 * same channel id, appends the event's shows to it, then publishes the event.
 */
package lorberio

import com.milevo.android.data.model.ChannelNow
import com.milevo.android.data.model.ChannelNowEpg
import viewmodel.Event2

internal class ChannelNowEpgUpdater(private val viewModel: ChannelNowViewModel) : (ChannelNowEpg) -> Unit {

    override fun invoke(event: ChannelNowEpg) {
        val ch = event
        var i = -1
        val channelsNow = viewModel.seedState.value!!.channelsNow
        for (index in channelsNow.indices) {
            if (channelsNow[index].channel!!.id == ch.channelNow!!.channel!!.id) {
                i = index
                break
            }
        }
        // The entry is replaced in the shared list by a copy, and null show lists count as empty.
        channelsNow[i] = channelsNow[i].copy(
            shows = channelsNow[i].shows.orEmpty() + ch.channelNow!!.shows.orEmpty()
        )
        viewModel.epgResult.setValue(Event2(ch))
    }
}

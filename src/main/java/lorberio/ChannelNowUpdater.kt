/*
 * Appends one EPG page to the existing row of its channel, keeping only shows that have not ended.
 * It then replaces the row's pagination controller with one built from the page's paging info,
 * counting the adapter's items.
 */
package lorberio

import androidx.leanback.widget.ArrayObjectAdapter
import app.tv.rows.PaginationController
import app.tv.rows.RowCountAdapter
import com.milevo.android.data.model.ChannelNowEpg
import com.milevo.android.data.model.Event

class ChannelNowUpdater(private val fragment: ChannelNowFragment) : (ChannelNowEpg) -> Unit {
    override fun invoke(state: ChannelNowEpg) {
        val initialIndex = ChannelNowFragment.INITIAL_INDEX
        val now = state.channelNow!!
        // getValue throws NoSuchElementException when no row was built for this channel id, and
        // state.channelNow!! throws when it is null.
        val row = fragment.channelRowsById.getValue(now.channel.id)
        val adapter = row.adapter as ArrayObjectAdapter
        val size = adapter.size()
        val shows = now.shows.orEmpty()
        val list = ArrayList<Event>()
        for (show in shows) {
            if (!show.hasEnded) list.add(show)
        }
        adapter.addAll(size, list)
        row.paginationController = PaginationController(state.paginationInfoProvider!!, fragment, RowCountAdapter(adapter), extraOffset = 0)
    }
}

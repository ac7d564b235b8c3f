/*
 * Appends rows built from a newly loaded page of channels after the fragment's existing rows, so
 * rows already shown stay in place.
 */
package lorberio

import com.milevo.android.data.model.ChannelNow

class ChannelListUpdater(private val fragment: ChannelNowFragment) : (List<ChannelNow>) -> Unit {
    override fun invoke(channelsNow: List<ChannelNow>) {
        val initialIndex = ChannelNowFragment.INITIAL_INDEX
        val rows = fragment.buildChannelRows(channelsNow)
        val size = fragment.rowsAdapter.size()
        fragment.rowsAdapter.addAll(size, rows)
    }
}

/*
 * Handles the initial seed of channels. When the rows adapter is ready it builds one row per
 * channel and appends them after any existing rows. If at least one row results, it also installs
 * the vertical PaginationController that loads further channels through ChannelPagingLoader, and
 * adds an item-selected listener.
 */
package lorberio

import app.addon.ViewBindings
import app.dial.ItemSelectedHandler
import app.tv.rows.PaginationController
import app.tv.rows.RowCountAdapter

internal class ChannelsLoadedHandler(private val fragment: ChannelNowFragment) : (ChannelNowViewModel.ChannelsNowSeed) -> Unit {
    override fun invoke(seed: ChannelNowViewModel.ChannelsNowSeed) {
        val initialIndex = ChannelNowFragment.INITIAL_INDEX
        // When the adapter is not ready, the seed is dropped and no rows are added.
        if (ViewBindings.isReady(fragment.rowsAdapter)) {
            val rows = fragment.buildChannelRows(seed.channelsNow)
            if (rows.isNotEmpty()) {
                val paginationInfo = seed.paginationInfoProvider
                val pagingLoader = ChannelPagingLoader(fragment)
                val rowsAdapter = fragment.rowsAdapter
                val rowCountAdapter = RowCountAdapter(rowsAdapter)
                fragment.pagingHandler = PaginationController(paginationInfo, pagingLoader, rowCountAdapter, 9, 0)
                fragment.addListener(ItemSelectedHandler(fragment, 3))
            }
            val rowsAdapter = fragment.rowsAdapter
            // An empty row list is still appended, which leaves the adapter unchanged.
            rowsAdapter.addAll(rowsAdapter.size(), rows)
        }
    }
}

/*
 * Handles a loaded page of channel-now data. It drops the page's channels from the pending list,
 * publishes the page as an event, appends the page to the seeded list and clears the loading flag.
 */
package lorberio

import app.tv.rows.PaginationController
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ChannelNow
import viewmodel.Event2

internal class ChannelsPageMerger(
    private val viewModel: ChannelNowViewModel,
    private val channelsToRemove: List<Channel>,
    private val loadingState: PaginationController?
) : (List<ChannelNow>) -> Unit {

    override fun invoke(channelsNow: List<ChannelNow>) {
         viewModel.channels.removeAll(
            channelsToRemove
        )
         viewModel.channelsNowResult.value = Event2(
            channelsNow
        )
        // The seed state must already be set before any page arrives.
        viewModel.channelsNowSeedState.value!!.channelsNow.addAll(channelsNow)
        loadingState!!.loading = false
    }
}

/*
 * Hands its captured channel list to the channel manager; acceptChanges runs it after saving
 * succeeds.
 */
package app.channelconfig

import com.milevo.android.data.model.ChannelListItem

class UpdateChannelListAction(
        private val viewModel: ChannelListViewModel,
        private val channels: List<ChannelListItem>
) : () -> Unit {

    override fun invoke() {
        viewModel.channelManager.updateChannelList(channels)
    }
}

/*
 * Sets the received channel list as the channelListLiveData value, which channelList also exposes.
 */
package app.channelconfig

import com.milevo.android.data.model.ChannelListItem

class ChannelListUpdater(
        private val viewModel: ChannelListViewModel
) : (List<ChannelListItem>) -> Unit {

    override fun invoke(it: List<ChannelListItem>) {
        viewModel.channelListLiveData.value = it
    }
}

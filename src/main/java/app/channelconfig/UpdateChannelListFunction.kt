/*
 * Passes whatever list it is called with to the given channel manager, so one instance serves many
 * lists.
 */
package app.channelconfig

import app.manager.ChannelManager
import com.milevo.android.data.model.ChannelListItem

class UpdateChannelListFunction(
        private val channelManager: ChannelManager
) : (List<ChannelListItem>) -> Unit {

    override fun invoke(channels: List<ChannelListItem>) {
        channelManager.updateChannelList(channels)
    }
}

package app.guide3

import androidx.leanback.widget.b_2
import androidx.leanback.widget.k_2
import androidx.leanback.widget.w0_2
import com.milevo.android.data.model.ChannelListItem

open class ChannelListAdapter(
    presenter: w0_2
) : b_2(presenter) {

    inner class ChannelDiffCallback : k_2<ChannelListItem>() {

        // Same dial and channel details
        override fun f(oldItem: ChannelListItem, newItem: ChannelListItem): Boolean {
            // The dial is compared too, so exchanging dials makes both items differ in content.
            return (oldItem.dial == newItem.dial) && (oldItem.channel.name == newItem.channel.name) &&
                    (oldItem.channel.epgCode == newItem.channel.epgCode) && ((oldItem.channel.code == newItem.channel.code) &&
                    (oldItem.channel.id == newItem.channel.id) && (oldItem.channel.channelName == newItem.channel.channelName))
        }

        // Same channel by number and name
        override fun g(oldItem: ChannelListItem, newItem: ChannelListItem): Boolean {
            // The dial is left out, so an item whose dial changed still matches on number and
            // name.
            return (oldItem.channel.channelNumber == newItem.channel.channelNumber) &&
                    (oldItem.channel.name == newItem.channel.name)
        }
    }

}

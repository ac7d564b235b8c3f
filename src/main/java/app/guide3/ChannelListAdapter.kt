/*
 * Base Leanback ArrayObjectAdapter for channel list rows. Its diff callback treats rows as the
 * same item by channel number and name. Those rows are redrawn when the dial or any compared
 * channel field differs.
 */
package app.guide3

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.Presenter
import com.milevo.android.data.model.ChannelListItem

open class ChannelListAdapter(
    presenter: Presenter
) : ArrayObjectAdapter(presenter) {

    inner class ChannelDiffCallback : DiffCallback<ChannelListItem>() {

        // Same dial and channel details
        override fun areContentsTheSame(oldItem: ChannelListItem, newItem: ChannelListItem): Boolean {
            // Every listed field must match. An item whose dial moved from 5 to 7 is the same row
            // with changed contents, so it gets rebound.
            return (oldItem.dial == newItem.dial) && (oldItem.channel.name == newItem.channel.name) &&
                    (oldItem.channel.epgCode == newItem.channel.epgCode) && ((oldItem.channel.code == newItem.channel.code) &&
                    (oldItem.channel.id == newItem.channel.id) && (oldItem.channel.channelName == newItem.channel.channelName))
        }

        // Same channel by number and name
        override fun areItemsTheSame(oldItem: ChannelListItem, newItem: ChannelListItem): Boolean {
            // Dial, id and codes are ignored here. Two items with number 12 and the same name
            // count as one row even if their ids differ.
            return (oldItem.channel.channelNumber == newItem.channel.channelNumber) &&
                    (oldItem.channel.name == newItem.channel.name)
        }
    }

}

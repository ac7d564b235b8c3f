package app.epg

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.entity.channel.UserChannelListItemEntity
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ChannelListItem

/**
 * Turns a pair of channels and list items into ids of channels that pass the list-item filter and,
 * if any exist, the user entries.
 */
class FilteredChannelIds(
    val userChannels: List<UserChannelListItemEntity>,
    val homeLoader: app.epg.CalviBexLoader,
) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        // A non-Pair input throws ClassCastException.
        val channels = (t as Pair<*, *>).first as List<Channel>
        val channelsFiltered = t.second as List<ChannelListItem>
        // Keeps the channels whose name is found among the non-hidden list items
        val channelList =
            channels.filter { channel ->
                channelsFiltered
                    .filterNot { it.hidden }
                    .map { it.channel }
                    .any { it.name == channel.name }
            }

        // With no user entries, visibility is not checked: every name-matched channel id is
        // returned, in channel order.
        if (userChannels.isEmpty()) {
            return channelList.map { it.id }
        }

        // A non-visible channel is kept only when the user has a matching entry that is not hidden
        return channelList.filter { it.isVisible || userChannels.find { userChannel -> userChannel.channelName == it.name }?.hidden == false }.map { it.id }
    }
}

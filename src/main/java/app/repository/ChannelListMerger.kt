package app.repository

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.entity.channel.UserChannelListItemEntity
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ChannelListItem

/**
 * User entries are matched to global channels by name only.
 */
class ChannelListMerger(private val userChannels: List<UserChannelListItemEntity>) : Function<List<Channel>, List<ChannelListItem>> {
    /**
     * An empty user list yields every global channel in its given order, numbered 1 to n;
     * duplicate user names give duplicate items.
     */
    override fun apply(channels: List<Channel>): List<ChannelListItem> {
        //Calculate the channels to move to 'other'
        val leftChannels = channels.filter { globalChannel -> userChannels.none { globalChannel.name == it.channelName } }

        //Filter the user channel entities to discard any that aren't found in the global channel list
        val verifiedUserChannels = userChannels.filter { userChannel -> channels.any { userChannel.channelName == it.name } }

        //Channels in the user list, in the order set by the user and numbered from 1
        val activeList =
            verifiedUserChannels.mapNotNull { userChannelEntity ->
                channels.find { userChannelEntity.channelName == it.name }?.let { channel -> ChannelListItem(userChannelEntity.dial, channel, userChannelEntity.hidden) }
            }.mapIndexed { i, item ->
                item.copy(dial = (i + 1))
            }

        // Global channels absent from the user list follow, never hidden; with 3 active and 2
        // left, they get dials 4 and 5.
        val hiddenChannels = leftChannels.mapIndexed { i, channel ->
            ChannelListItem(activeList.size + i + 1, channel, false)
        }

        return activeList + hiddenChannels
    }
}

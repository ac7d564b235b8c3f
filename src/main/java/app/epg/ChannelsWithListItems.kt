/*
 * Expects a Pair of a user and that user's channel list entries. It loads the user's channels and
 * a channel list built from those entries, then zips the two results. FilteredChannelIds reduces
 * them to channel ids.
 */
package app.epg

import io.reactivex.rxjava3.kotlin.Singles

import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Single

import com.milevo.android.data.entity.channel.UserChannelListItemEntity
import com.milevo.android.data.model.User

class ChannelsWithListItems(
    val loader: app.epg.CalviBexLoader,
) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        val pair = t as Pair<User, List<UserChannelListItemEntity>>
        val user = pair.first
        val userChannels = pair.second
        val o1 = loader.channelRepository.getChannels(user)
        val o2 = loader.channelRepository.getChannelList2(user, userChannels)


        // The zip order matters: FilteredChannelIds reads the first value as the channels and the
        // second as the list items.
        val obs = Singles.zip(o1, o2)
        // The same user entries go into both getChannelList2 and FilteredChannelIds, which uses
        // them for its per-channel visibility check.
        val searchFunc = FilteredChannelIds(userChannels, loader)


        return obs.map(searchFunc)
    }

}

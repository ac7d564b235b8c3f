/*
 * Unpacks the user and channel-list pair that CurrentUserChannelsLoader produces. It hands both to
 * the channel repository's getChannelList2 and returns that result untyped as Any.
 */
package app.epg

import com.milevo.android.data.entity.channel.UserChannelListItemEntity
import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.model.User

class UserEventsLoader(val dependencies: SliderRepositories) : Function<Pair<User, List<UserChannelListItemEntity>>, Any> {

    override fun apply(sliderChannelPair: Pair<User, List<UserChannelListItemEntity>>): Any {
        val user = sliderChannelPair.first
        val channels = sliderChannelPair.second
        return dependencies.channelRepository.getChannelList2(user, channels)
    }
}

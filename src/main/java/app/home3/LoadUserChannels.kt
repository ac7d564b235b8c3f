/*
 * Resolves the user's channel list entities into channel items through getChannelList2, then hands
 * them to LoadChannelEvents, which loads CalviBex with channelCount as its limit.
 */
package app.home3

import com.milevo.android.data.entity.channel.UserChannelListItemEntity
import com.milevo.android.data.model.CalviBex
import com.milevo.android.data.model.User
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class LoadUserChannels(
    val repositories: ChannelsRepositories, val user: User,
    val channelCount: Int
) :
    Function<List<UserChannelListItemEntity>, Single<List<CalviBex>>> {

    override fun apply(userChannelList: List<UserChannelListItemEntity>): Single<List<CalviBex>> {
        return repositories.channelRepository.getChannelList2(user, userChannelList)
            .flatMap(LoadChannelEvents(repositories, channelCount))
    }
}

/*
 * Turns a user's stored channel list into CalviBex rows. The repository resolves the items, their
 * channel ids are extracted, and FilterChannelsByIds loads the rows and filters them by those ids.
 */
package app.home3

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import com.milevo.android.data.entity.channel.UserChannelListItemEntity
import com.milevo.android.data.model.CalviBex
import com.milevo.android.data.model.User

class ChannelListLoader constructor(
    val mapper: CalviBexGrouper,
    val user: User
) :
    Function<List<UserChannelListItemEntity>, Single<List<CalviBex>>> {
    override fun apply(userChannelList: List<UserChannelListItemEntity>): Single<List<CalviBex>> {
        // An error in resolving the list or in loading the rows fails the returned Single.
        val observable =
            mapper.channelRepository.getChannelList2(user, userChannelList)
                .map(ChannelListItemToIds).flatMap(
                    FilterChannelsByIds(mapper, user)
                )
        return observable
    }

}

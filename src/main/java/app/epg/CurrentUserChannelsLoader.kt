/*
 * Given a user, it loads the user channel list from the user repository and pairs it with that
 * user through UserChannelsPairer, giving the pair shape UserEventsLoader accepts.
 */
package app.epg

import com.milevo.android.data.entity.channel.UserChannelListItemEntity
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Single

import com.milevo.android.data.model.User

class CurrentUserChannelsLoader(val dependencies: SliderRepositories) : Function<User, Single<Pair<User, List<UserChannelListItemEntity>>>> {
    override fun apply(user: User): Single<Pair<User, List<UserChannelListItemEntity>>> {
        return dependencies.userRepository.getUserChannelList().map(UserChannelsPairer(user))
    }
}

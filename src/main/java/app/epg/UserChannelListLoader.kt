package app.epg

import com.milevo.android.data.entity.channel.UserChannelListItemEntity
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Single

import com.milevo.android.data.model.User

/**
 * Only userRepository from CalviBexLoader is read here.
 */
class UserChannelListLoader(val dependencies: CalviBexLoader) : Function<User, Single<Pair<User, List<UserChannelListItemEntity>>>> {

    override fun apply(user: User): Single<Pair<User, List<UserChannelListItemEntity>>> {
        // Loads channel list for current user
        return dependencies.userRepository.getUserChannelList().map(UserChannelsPairerTwo(user))
    }
}

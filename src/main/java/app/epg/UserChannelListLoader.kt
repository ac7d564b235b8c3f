package app.epg

import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Single

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.User

/**
 * Only userRepository from CalviBexLoader is read here.
 */
class UserChannelListLoader(val dependencies: CalviBexLoader) : Function<User, Single<Pair<User, List<Channel>>>> {

    override fun apply(user: User): Single<Pair<User, List<Channel>>> {
        // Loads channel list for current user
        return dependencies.userRepository.userChannelList.map(UserChannelsPairerTwo(user))
    }
}

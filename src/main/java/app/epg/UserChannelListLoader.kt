package app.epg

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.User

/**
 * Only userRepository from CalviBexLoader is read here.
 */
class UserChannelListLoader(val dependencies: CalviBexLoader) : wh.e<User, uh.o_2<Pair<User, List<Channel>>>> {

    override fun apply(user: User): uh.o_2<Pair<User, List<Channel>>> {
        // Loads channel list for current user
        return dependencies.userRepository.userChannelList.n(UserChannelsPairerTwo(user))
    }
}

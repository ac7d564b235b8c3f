package app.epg

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.User

class CurrentUserChannelsLoader(val dependencies: SliderRepositories) : wh.e<User, uh.o_2<Pair<User, List<Channel>>>> {
    override fun apply(user: User): uh.o_2<Pair<User, List<Channel>>> {
        // Every channel-list emission is paired with the same user given here.
        return dependencies.userRepository.userChannelList.n(UserChannelsPairer(user))
    }
}

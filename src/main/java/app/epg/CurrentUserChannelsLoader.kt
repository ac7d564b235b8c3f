package app.epg

import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Single

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.User

class CurrentUserChannelsLoader(val dependencies: SliderRepositories) : Function<User, Single<Pair<User, List<Channel>>>> {
    override fun apply(user: User): Single<Pair<User, List<Channel>>> {
        // Every channel-list emission is paired with the same user given here.
        return dependencies.userRepository.userChannelList.map(UserChannelsPairer(user))
    }
}

/*
 * Loads CalviBex entries for a user's own channels, limited by channelCount.
 */
package app.home3

import com.milevo.android.data.model.CalviBex
import com.milevo.android.data.model.User
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class LoadChannelsForUser(
    val repositories: ChannelsRepositories, val channelCount: Int
) : Function<User, Single<List<CalviBex>>> {
    override fun apply(user: User): Single<List<CalviBex>> {
        // Anonymous users get an empty list without any repository call.
        if (user.isAnonymous) {
            return Single.just(emptyList())
        }
        // Chain: the user channel list goes to LoadUserChannels, which resolves channels and
        // passes them to LoadChannelEvents for loading and filtering.
        return repositories.userRepository.getUserChannelList()
            .flatMap(LoadUserChannels(repositories, user, channelCount))
    }
}

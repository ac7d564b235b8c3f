/*
 * Loads home events for a user's channels, filtered by category and genre, starting from three
 * parallel lookups.
 */
package app.home3

import com.milevo.android.data.model.Event
import com.milevo.android.data.model.User
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.Singles

class LoadHomeForUser(val repositories: HomeRepositories) : Function<User, Single<List<Event>>> {
    override fun apply(user: User): Single<List<Event>> {
        // Anonymous users get an empty list and no lookup is made.
        if (user.isAnonymous) {
            return Single.just(emptyList())
        }
        return repositories.run {
            // The three results are zipped into a Triple for LoadUserChannelsFromTriple; any error
            // along the chain becomes an empty list, the same result an anonymous user gets.
            Singles.zip(
                mediaInfoRepository.getCategories(),
                mediaInfoRepository.getGenres(),
                userRepository.getUserChannelList()
            )
                .flatMap(LoadUserChannelsFromTriple(this, user))
                .onErrorReturnItem(emptyList())
        }
    }
}

/*
 * Builds the user's filtered channel list as a pipeline. The user is resolved first, then paired
 * with their saved channel list, then the repository builds the items, and finally the flags
 * filter them.
 */
package channels

import app.repository.ChannelRepository
import app.repository.UserRepository
import com.milevo.android.data.model.ChannelListItem
import com.milevo.android.data.model.User
import io.reactivex.rxjava3.core.Observable
class ChannelListUseCase (
    val userRepository: UserRepository,
    val channelRepository: ChannelRepository
) {

    fun getChannelList(
        onlyActive: Boolean = true,
        onlyTv: Boolean = false,
        hideUnavailable: Boolean = false,
        user: User? = null
    ): Observable<List<ChannelListItem>> {

        // A passed-in user skips the repository lookup entirely.
        val userSource: Observable<User>
        // If we receive a user from outside, just use it
        if (user != null) {
            userSource = Observable.just(user)
        } else {
            userSource = userRepository.getCurrentUser().toObservable()
        }

        // Order matters: each stage's output pair is exactly what the next stage destructures.
        return userSource.flatMap(UserChannelsMapper(this))
            .flatMap(ChannelsLoader(this))
            .map(ChannelsFilterMapper(onlyActive, onlyTv, hideUnavailable))
    }
}

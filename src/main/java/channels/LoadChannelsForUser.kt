/*
 * Loads a user's channels from the channel repository, as an Observable for flatMap.
 */
package channels

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.User
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
class LoadChannelsForUser(private val sources: ChannelSources) : Function<User, Observable<List<Channel>>> {
    override fun apply(user: User): Observable<List<Channel>> {
        return sources.channelRepository.getChannels(user).toObservable()
    }
}

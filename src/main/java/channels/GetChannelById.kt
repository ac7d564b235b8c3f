/*
 * Fetches a channel, passing the given id to the repository as a channel number.
 */
package channels

import app.repository.ChannelRepository
import com.milevo.android.data.model.Channel
import io.reactivex.rxjava3.core.Observable
class GetChannelById (private val channelRepository: ChannelRepository) {
    fun getChannel(id: String): Observable<Channel> {
        return channelRepository.getChannelByNumber(id).toObservable()

    }

}

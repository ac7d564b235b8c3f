/*
 * Loads an Event through MediaApi.loadEventById, passing the channel name as the id argument.
 */
package app.epg

import io.reactivex.rxjava3.core.Single

import app.repository.MediaApi
import com.milevo.android.data.model.Event

class ChannelEventLoader2(val mediaRepository: MediaApi) {
    fun loadChannelEvent(channelName: String): Single<Event> {
        return mediaRepository.loadEventById(channelName)
    }
}

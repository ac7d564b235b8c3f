package app.epg

import app.repository.MediaApi
import com.milevo.android.data.model.Event
import io.reactivex.rxjava3.core.Single

/**
 * Loads, through the MediaApi, the event after a given one on its channel.
 */
class MediaRepositoryHolderOne(val mediaRepository: MediaApi) {
    /** The event after [eventId] on the same channel. */
    operator fun invoke(eventId: String): Single<Event> = mediaRepository.loadNextEvent(eventId)
}

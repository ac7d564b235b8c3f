package app.epg

import app.repository.MediaApi
import com.milevo.android.data.model.EventEntity

/**
 * Saves EPG events through the media repository.
 */
class EventsSaver(val mediaRepository: MediaApi) : wh.e<List<EventEntity>, uh.a_2> {
    /**
     * Returns the repository's result as is, with no filtering.
     */
    override fun apply(events: List<EventEntity>): uh.a_2 {
        return mediaRepository.saveEvents(events)
    }
}

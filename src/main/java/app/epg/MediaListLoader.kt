package app.epg

import app.repository.MediaApi
import wh.Function

internal class MediaListLoader(
    @JvmField val mediaRepository: MediaApi,
) : Function<List<EventEntity>, uh.a_2> {
    /**
     * The whole list is stored in a single saveEvents call. An empty list still reaches
     * saveEvents.
     */
    override fun apply(events: List<EventEntity>): uh.a_2 = mediaRepository.saveEvents(events)
}

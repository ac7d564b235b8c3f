/*
 * Saves each batch of parsed EPG events through MediaApi. This is the completable step
 * NextWeekEventsFetcher runs for every list it reads from a response.
 */
package app.epg

import io.reactivex.rxjava3.core.Completable

import app.repository.MediaApi
import com.milevo.android.data.model.EventEntity
import io.reactivex.rxjava3.functions.Function
internal class MediaListLoader(
    @JvmField val mediaRepository: MediaApi,
) : Function<List<EventEntity>, Completable> {
    override fun apply(events: List<EventEntity>): Completable = mediaRepository.saveEvents(events)
}

/*
 * Turns watch-later items into one shows container. The container is built by buildWatchLaterShows
 * with the item count, then copied with each item's show mapped as a WatchLater event.
 */
package app.repository

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.entity.media.mapper.EventEntityMapper
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import com.milevo.android.data.model.WatchLaterEntity

class WatchLaterEventMapper<T, R>(
    selfChecking: MediaRepository,
    private val categories: List<MediaCategory>,
    private val genres: List<MediaGenre>
) :
    Function<List<WatchLaterEntity>, Any> {
    val repository = selfChecking
    override fun apply(list: List<WatchLaterEntity>): Any {
        val shows = repository.buildWatchLaterShows(list.size)

        // Each item must have a show; in ContinueWatchingLoader, PlaybackSyncMapper has already
        // dropped items without one. Progress seconds are copied onto each mapped event.
        return shows.copy(shows = list.map {
            EventEntityMapper
                .mapEpgEvent(it.show!!, categories, genres, Event.Kind.WatchLater)
                .also { item ->  item.seguirViendoSeconds = it.seguirViendoSeconds }
        }.toMutableList())
    }
}

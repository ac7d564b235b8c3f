package app.repository

import com.milevo.android.data.entity.media.CalviBexEntity
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre

/**
 * The sources are passed in the combiner's t1, t2, t3 order: last shows, pending records, watch
 * later.
 */
class ContinueWatchingLoader<T, R>(
    private val calviBex: uh.o_2<List<CalviBexEntity>>,
    private val repository: MediaRepository,
    private val position: Int
) : wh.e<Pair<List<MediaCategory>, List<MediaGenre>>, Any> {

    /**
     * Both mappers and the combiner get the same category and genre lists from the filter pair.
     */
    override fun apply(filter: Pair<List<MediaCategory>, List<MediaGenre>>): Any =
        uh.o_2.v(
            calviBex,
            repository.mediaApi
                .getPendingRecords(position)
                .n(PendingRecordsMapper<Any, Any>(filter.first, filter.second)),
            repository.mediaApi
                .getWatchLater(position)
                .j(PlaybackSyncMapper<Any, Any>(repository))
                .n(WatchLaterEventMapper<Any, Any>(repository, filter.first, filter.second))
                .g(WatchLaterErrorHandler<Any>(repository))
                .s(repository.buildWatchLaterShows(0)),
            ContinueWatchingCombiner<Any, Any, Any, Any>(filter.first, filter.second)
        )
}

/*
 * For a pair of categories and genres, zips the given record source, the pending records and the
 * watch-later items into one Single, whose item ContinueWatchingCombiner builds.
 */
package app.repository

import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Single

import com.milevo.android.data.entity.media.CalviBexEntity
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre

class ContinueWatchingLoader<T, R>(
    private val calviBex: Single<List<CalviBexEntity>>,
    private val repository: MediaRepository,
    private val position: Int
) : Function<Pair<List<MediaCategory>, List<MediaGenre>>, Any> {

    /**
     * Watch-later failures are logged and replaced by buildWatchLaterShows(0), which is built when
     * this method runs. Failures of the other two sources fail the whole zip. The Single is
     * returned as Any.
     */
    override fun apply(filter: Pair<List<MediaCategory>, List<MediaGenre>>): Any =
        Single.zip(
            calviBex,
            repository.mediaApi
                .getPendingRecords(position)
                .map(PendingRecordsMapper<Any, Any>(filter.first, filter.second)),
            repository.mediaApi
                .getWatchLater(position)
                .flatMap(PlaybackSyncMapper<Any, Any>(repository))
                .map(WatchLaterEventMapper<Any, Any>(repository, filter.first, filter.second))
                .doOnError(WatchLaterErrorHandler<Any>(repository))
                .onErrorReturnItem(repository.buildWatchLaterShows(0)),
            ContinueWatchingCombiner<Any, Any, Any, Any>(filter.first, filter.second)
        )
}

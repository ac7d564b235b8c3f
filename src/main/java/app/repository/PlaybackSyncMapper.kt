/*
 * Used in the watch-later chain of ContinueWatchingLoader, where its output feeds
 * WatchLaterEventMapper, which needs every item to have a show.
 */
package app.repository

import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Single

import com.milevo.android.data.entity.user.UserPlaybackEntity
import com.milevo.android.data.model.WatchLaterEntity

/**
 * Syncs playback progress for the Watch Later items that have a show
 * and then emits those items.
 */
class PlaybackSyncMapper<T, R>(val repository: MediaRepository) : Function<List<WatchLaterEntity>, Single<List<WatchLaterEntity>>> {
    override fun apply(list: List<WatchLaterEntity>): Single<List<WatchLaterEntity>> {
        // Items without a show are dropped from both the saved progress and the emitted list.
        val playbacks = list.filter {
            it.show != null
        }

        val progressList = playbacks.map {
            UserPlaybackEntity(
                it.show!!.id,
                it.seguirViendoSeconds
            )
        }

        // clearPlaybacks must finish before savePlaybacks starts, so the store ends up holding
        // only this list. If either step fails, the Single fails instead of emitting.
        return repository
            .playbackRepository
            .clearPlaybacks()
            .andThen(repository.playbackRepository.savePlaybacks(progressList))
            .toSingleDefault(playbacks)
    }
}

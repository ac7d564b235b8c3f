/*
 * Declares reactive storage for user playback entries keyed by a ucode string: saved singly or in
 * bulk, read or deleted one at a time, or cleared.
 */
package addon.dao

import com.milevo.android.data.entity.user.UserPlaybackEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface PlaybackStore {
    fun clearPlaybacks(): Completable

    fun deletePlayback(ucode: String): Completable

    fun savePlayback(userPlayback: UserPlaybackEntity): Completable

    fun savePlaybacks(userPlaybacks: List<UserPlaybackEntity>): Completable

    fun getPlayback(ucode: String): Single<UserPlaybackEntity>
}

/*
 * Declares reactive storage for recordings keyed by string id: saved singly or as a list, fetched
 * or deleted by id, or cleared.
 */
package addon.dao

import com.milevo.android.data.entity.user.RecordingEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface RecordingStore {
    fun clearRecordings(): Completable

    fun getRecording(id: String): Single<RecordingEntity>

    fun saveRecording(recording: RecordingEntity): Completable

    fun deleteRecording(id: String): Completable

    fun saveRecordings(recordings: List<RecordingEntity>): Completable
}

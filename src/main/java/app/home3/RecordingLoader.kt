/*
 * Loads a recording by event id straight from the media API, passing its errors through unchanged.
 */
package app.home3

import io.reactivex.rxjava3.core.Single
import app.repository.MediaApi
import com.milevo.android.data.entity.user.RecordingEntity

class RecordingLoader(val mediaRepository: MediaApi) {
    fun getRecording(eventId: String): Single<RecordingEntity> =
        mediaRepository.loadRecording(eventId)
}

package app.home3

import app.repository.MediaApi
import com.milevo.android.data.entity.user.RecordingEntity

class RecordingLoader(val mediaRepository: MediaApi) {
    /**
     * Loads one recording by event id straight from the MediaApi.
     */
    fun getRecording(eventId: String): uh.o_2<RecordingEntity> =
        mediaRepository.loadRecording(eventId)
}

package addon.dao

import com.milevo.android.data.entity.user.RecordingEntity
import uh.a_2
import uh.o_2

/**
 * Recordings keyed by string id, saved one at a time or as a list.
 */
interface RecordingStore {
    fun clearRecordings(): a_2

    fun getRecording(id: String): o_2<RecordingEntity>

    fun saveRecording(recording: RecordingEntity): a_2

    fun deleteRecording(id: String): a_2

    fun saveRecordings(recordings: List<RecordingEntity>): a_2
}

/*
 * Models a recording read from JSON, where event_code fills eventId. The integer status and type
 * are stored raw and interpreted by getters that recompute on every read.
 */
package com.milevo.android.data.entity.user

import com.google.gson.annotations.SerializedName

data class RecordingEntity(
    val id: String,
    @field:SerializedName("event_code")
    val eventId: String,
    val status: Int,
    @field:SerializedName("serieId") val serieId: String?,
    @field:SerializedName("seasonId") val seasonId: String?,
    val episode: Int?,
    val type: Int,
) {
    // Unknown status codes fall back to Error
    val recordingStatus: RecordingStatus
        get() = RecordingStatus.values().find { it.value == status } ?: RecordingStatus.Error

    /**
     * Each read rescans the RecordingStatus values, so an unknown status resolves to Error and
     * yields false.
     */
    val isRecordingOrProgrammed: Boolean
        get() = recordingStatus == RecordingStatus.Recording || recordingStatus == RecordingStatus.Programmed

    /**
     * True only for type code 1; every other code, including 0, gives false.
     */
    val isTypeOne: Boolean
        get() = type == 1

    companion object {
        const val RECORDING_STATUS_ERROR = -1
        const val RECORDING_STATUS_PROGRAMMED = 1
        const val RECORDING_STATUS_RECORDED = 2
        const val RECORDING_STATUS_RECORDING = 3
    }
}

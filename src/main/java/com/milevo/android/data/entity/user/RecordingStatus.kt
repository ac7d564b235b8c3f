package com.milevo.android.data.entity.user

/**
 * The state of a recording; value is the status code the backend sends (see the
 * RECORDING_STATUS_ constants of RecordingEntity).
 */
enum class RecordingStatus(val value: Int) {
    Error(RecordingEntity.RECORDING_STATUS_ERROR),
    Programmed(RecordingEntity.RECORDING_STATUS_PROGRAMMED),
    Recorded(RecordingEntity.RECORDING_STATUS_RECORDED),
    Recording(RecordingEntity.RECORDING_STATUS_RECORDING)
}

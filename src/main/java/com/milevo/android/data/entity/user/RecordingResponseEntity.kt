package com.milevo.android.data.entity.user

import com.google.gson.annotations.SerializedName as b_2

/**
 * recordingId is a non-null String, and its name differs from its "data" annotation.
 */
data class RecordingResponseEntity(
    @field:b_2("data")
    var recordingId: String
)

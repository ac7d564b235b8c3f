/*
 * Maps the JSON data key onto recordingId, which stays reassignable after parsing.
 */
package com.milevo.android.data.entity.user

import com.google.gson.annotations.SerializedName

data class RecordingResponseEntity(
    @field:SerializedName("data")
    var recordingId: String
)

/*
 * Reads one event from whichever of the JSON keys "current", "media" or "next" appears.
 */
package com.milevo.android.data.entity.response

import com.milevo.android.data.model.EventEntity
import com.google.gson.annotations.SerializedName

class GetCurrentEventForChannelEntity {
    private var ok = false

    @SerializedName(value = "current", alternate = ["media", "next"])
    val event: EventEntity? = null
}

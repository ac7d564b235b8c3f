/*
 * Gson model of a channel name together with the events listed under "shows".
 */
package com.milevo.android.data.entity.media

import com.google.gson.annotations.SerializedName
import com.milevo.android.data.model.EventEntity

data class ChannelNowEntity (
        @SerializedName("name") val name: String,
        @SerializedName("shows") val shows: List<EventEntity>
)

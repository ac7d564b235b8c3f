/*
 * Gson model of the "data" list holding each channel's current shows.
 */
package com.milevo.android.data.entity.media

import com.google.gson.annotations.SerializedName

data class AllChannelsNowEntity (
        @SerializedName("data") val data: List<ChannelNowEntity>
)

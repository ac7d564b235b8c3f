/*
 * Carries the HLS, DASH, FREE_STREAM and SUBTITLES_STREAM strings of a channel's streaming data,
 * each nullable.
 */
package com.milevo.android.data.entity.channel

import com.google.gson.annotations.SerializedName as Json

class StreamingEntity(
    @Json("HLS") val hls: String? = null,
    @Json("DASH") val dash: String? = null,
    @Json("FREE_STREAM") val free: String? = null,
    @Json("SUBTITLES_STREAM") val subs: String? = null
)

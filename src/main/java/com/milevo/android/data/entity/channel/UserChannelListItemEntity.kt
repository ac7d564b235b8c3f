/*
 * One entry of a user's channel list: dial number, channel code (read into channelName) and hidden
 * flag.
 */
package com.milevo.android.data.entity.channel

import com.google.gson.annotations.SerializedName as Json

class UserChannelListItemEntity(
    @Json("dial")
    val dial: Int,
    @Json("channelCode")
    val channelName: String,
    @Json("hidden")
    val hidden: Boolean
)

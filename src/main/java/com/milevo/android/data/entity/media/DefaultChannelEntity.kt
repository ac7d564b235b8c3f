/*
 * Mutable record of a channel's title, time window, photo, id and optional stream URL.
 */
package com.milevo.android.data.entity.media

import java.util.Date

data class DefaultChannelEntity(
        var title : String,
        var beginTime: Date,
        var endTime: Date,
        var photo: String,
        var channelId : String,
        var streamUrl: String?
)

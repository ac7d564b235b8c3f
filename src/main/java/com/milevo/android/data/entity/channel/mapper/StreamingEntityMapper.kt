/*
 * Turns a StreamingEntity into a Stream by passing its hls, dash, free and subs values by
 * position, in that order.
 */
package com.milevo.android.data.entity.channel.mapper

import com.milevo.android.data.entity.channel.StreamingEntity
import com.milevo.android.data.model.Stream

object StreamingEntityMapper {
    fun mapToStream(streaming: StreamingEntity): Stream =
        Stream(streaming.hls, streaming.dash, streaming.free, streaming.subs)
}

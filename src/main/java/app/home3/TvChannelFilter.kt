package app.home3

import com.milevo.android.data.entity.channel.ChannelEntity
import com.milevo.android.data.model.Channel

/**
 * Keeps only channels whose type is TV, preserving their original order.
 */
object TvChannelFilter : wh.e<List<ChannelEntity>, List<ChannelEntity>> {
    override fun apply(channels: List<ChannelEntity>): List<ChannelEntity> =
        channels.filter { it.channelType == Channel.Type.TV }
}

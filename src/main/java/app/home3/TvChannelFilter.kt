/*
 * Keeps only channels whose type is TV, preserving their order. An empty input, or one with no TV
 * channels, yields an empty list.
 */
package app.home3

import io.reactivex.rxjava3.functions.Function
import com.milevo.android.data.entity.channel.ChannelEntity
import com.milevo.android.data.model.Channel

object TvChannelFilter : Function<List<ChannelEntity>, List<ChannelEntity>> {
    override fun apply(channels: List<ChannelEntity>): List<ChannelEntity> =
        channels.filter { it.getChannelType() == Channel.Type.TV }
}

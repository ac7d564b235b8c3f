package app.repository

import com.milevo.android.data.entity.channel.ChannelEntity
import com.milevo.android.data.entity.channel.mapper.ChannelEntityMapper
import io.reactivex.rxjava3.functions.Function
class ChannelEntityMapper2(private val channelEntity: ChannelEntity) : Function<Any, Any> {
    /**
     * Maps the single captured entity to a channel, using the emitted list of channel entities.
     */
    override fun apply(channels: Any): Any {
        return (ChannelEntityMapper.mapToChannel(
            channelEntity,
            channels as List<ChannelEntity>
        ))
    }

}

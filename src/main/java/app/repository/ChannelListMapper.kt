package app.repository

import com.milevo.android.data.entity.channel.ChannelEntity
import com.milevo.android.data.entity.channel.mapper.ChannelEntityMapper
import io.reactivex.rxjava3.functions.Function
class ChannelListMapper(private val channelEntities: List<ChannelEntity>) : Function<Any, Any> {
    /**
     * The list cast is unchecked, so wrong element types fail only later, inside mapToChannels.
     */
    override fun apply(infoList: Any): Any {
        return (ChannelEntityMapper.mapToChannels(
            channelEntities,
            infoList as List<ChannelEntity>
        ))
    }

}

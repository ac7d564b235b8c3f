/*
 * Maps the list of channel entities held at construction into Channel models, using the category
 * list the stream emits.
 */
package app.repository

import com.milevo.android.data.entity.channel.ChannelEntity
import com.milevo.android.data.entity.channel.mapper.ChannelEntityMapper
import io.reactivex.rxjava3.functions.Function
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.MediaCategory
class ChannelListMapper(private val channelEntities: List<ChannelEntity>) : Function<List<MediaCategory>, List<Channel>> {
    override fun apply(infoList: List<MediaCategory>): List<Channel> {
        // Both lists go straight to ChannelEntityMapper.mapToChannels, so any order or matching
        // rules are set there.
        return (ChannelEntityMapper.mapToChannels(
            channelEntities,
            infoList
        ))
    }

}

/*
 * Converts channel entities to Channel models using the categories given at construction, then
 * keeps only TV channels.
 */
package channels

import com.milevo.android.data.entity.channel.ChannelEntity
import com.milevo.android.data.entity.channel.mapper.ChannelEntityMapper
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.MediaCategory
import io.reactivex.rxjava3.functions.Function
class ChannelTvFilter(private val categories: List<MediaCategory>) : Function<List<ChannelEntity>, List<Channel>> {

    override fun apply(channelsEntities: List<ChannelEntity>): List<Channel> {
        // Mapping happens before filtering because type is read from the mapped Channel. An empty
        // entity list gives an empty result.
        return ChannelEntityMapper.mapToChannels(channelsEntities, categories)
                .filter { it.type == Channel.Type.TV }
    }
}

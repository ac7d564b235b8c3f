/*
 * Builds a single Channel from a ChannelEntity fixed at construction, plus the category list the
 * stream emits.
 */
package app.repository

import com.milevo.android.data.entity.channel.ChannelEntity
import com.milevo.android.data.entity.channel.mapper.ChannelEntityMapper
import io.reactivex.rxjava3.functions.Function
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.MediaCategory
class ChannelEntityMapper2(private val channelEntity: ChannelEntity) : Function<List<MediaCategory>, Channel> {
    /**
     * The parameter named channels holds the category list, which goes to mapToChannel as its
     * second argument.
     */
    override fun apply(channels: List<MediaCategory>): Channel {
        return (ChannelEntityMapper.mapToChannel(
            channelEntity,
            channels
        ))
    }

}

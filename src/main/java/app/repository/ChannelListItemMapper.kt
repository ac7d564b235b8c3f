/*
 * Maps channel entities to channel list items, one item for each entity and in the same order.
 */
package app.repository

import com.milevo.android.data.entity.channel.ChannelEntity
import com.milevo.android.data.entity.channel.mapper.ChannelEntityMapper
import com.milevo.android.data.model.ChannelListItem
import com.milevo.android.data.model.MediaCategory
import io.reactivex.rxjava3.functions.Function
internal class ChannelListItemMapper(
    private val categories: List<MediaCategory>
) : Function<List<ChannelEntity>, List<ChannelListItem>> {

    override fun apply(list: List<ChannelEntity>): List<ChannelListItem> {
        return list.map {
            // ChannelEntityMapper builds the full channel with the category list from the
            // constructor. Dial and hidden are copied straight from the entity.
            ChannelListItem(
                it.dial,
                ChannelEntityMapper.mapToChannel(it, categories),
                it.hidden
            )
        }
    }
}

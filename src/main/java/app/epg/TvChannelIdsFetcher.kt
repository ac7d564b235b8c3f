/*
 * Passes carrierId to autocomplete and filters the result with ChannelIdFilter over the ids of the
 * list's TV channels. Channels of other types are left out of that id list.
 */
package app.epg

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ChannelListItem
import filters.ChannelIdFilter
import io.reactivex.rxjava3.functions.Function
internal class TvChannelIdsFetcher(
    private val provider: ChannelListDependencies,
    private val carrierId: String,
) : Function<List<ChannelListItem>, Any> {

    override fun apply(channels: List<ChannelListItem>): Any {
        val sourceChannels = channels.filter { it.channel.type == Channel.Type.TV }
        val channelIds = sourceChannels.map { it.channel.id }
        return provider.mediaRepository.autocomplete(carrierId).map(
            ChannelIdFilter(channelIds))
    }
}

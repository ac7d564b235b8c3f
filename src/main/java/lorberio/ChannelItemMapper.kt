/*
 * Maps channel list items to their channels in the same order, as an RxJava map function.
 */
package lorberio

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ChannelListItem

object ChannelItemMapper : io.reactivex.rxjava3.functions.Function<List<ChannelListItem>, List<Channel>> {

    override fun apply(channelListItems: List<ChannelListItem>): List<Channel> {
        // Sized to the input because exactly one channel is added per item.
        val channels: MutableList<Channel> = ArrayList(channelListItems.size)
        for (channelListItem in channelListItems) {
            channels.add(channelListItem.channel)
        }
        return channels
    }
}

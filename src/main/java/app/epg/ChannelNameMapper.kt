/*
 * Unwraps ChannelListItem values into their Channel, keeping input order. The output list is
 * presized to the input size, and an empty input gives an empty list.
 */
package app.epg

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ChannelListItem

object ChannelNameMapper : Function<List<ChannelListItem>, List<Channel>> {
    override fun apply(list: List<ChannelListItem>): List<Channel> {
        val channels = ArrayList<Channel>(list.size)
        for (item in list) {
            channels.add(item.channel)
        }
        return channels
    }
}

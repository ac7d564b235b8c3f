/*
 * Filters a fixed channel list as an RxJava Function on a Boolean. True yields a new list without
 * HD channels, and false yields the constructor's list unchanged.
 */
package app.repository

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.model.ChannelListItem

class ChannelListFilter<T, R>(
    private val channels: List<ChannelListItem>
) : Function<Boolean, List<ChannelListItem>> {
    override fun apply(hd: Boolean): List<ChannelListItem> {
        val filterChannels: List<ChannelListItem>
        if (hd) {
            // keep only the channels that are not HD
            val filtered = mutableListOf<ChannelListItem>()

            for (channel in channels) {
                if (!channel.channel.isHd) {
                    filtered.add(channel)
                }
            }
            filterChannels = filtered
        } else {
            // This is the same list instance passed in, not a copy.
            filterChannels = channels
        }
        return filterChannels
    }
}

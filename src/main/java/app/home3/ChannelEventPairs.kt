/*
 * Pairs each channel with the first event whose channel field equals the channel's name, or with
 * null when none matches. The output keeps the channel order and length.
 */
package app.home3

import io.reactivex.rxjava3.functions.Function
import com.milevo.android.data.entity.channel.ChannelEntity
import com.milevo.android.data.model.EventEntity

class ChannelEventPairs constructor(
    val channelEventSource: HomeSectionsLoader
) : Function<Pair<List<ChannelEntity>, List<EventEntity>>, List<HomeSectionsLoader.ChannelEventPair>> {
    override fun apply(t: Pair<List<ChannelEntity>, List<EventEntity>>): List<HomeSectionsLoader.ChannelEventPair> {
        val (channels, events) = t
        // This is a linear search per channel. With channels c1, c2, c3 and events only for c2,
        // the result is (c1, null), (c2, e), (c3, null).
        val channelsWithEvents = channels.map { channel ->
            val event = events.firstOrNull { event ->
                event.channel == channel.name
            }
            HomeSectionsLoader.ChannelEventPair(
                channel,
                event
            )
        }
        return channelsWithEvents
    }
}

/*
 * Looks up events for a list of channels by channel name and emits them together with the original
 * channel list, unchanged.
 */
package app.home3

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import com.milevo.android.data.entity.channel.ChannelEntity
import com.milevo.android.data.model.EventEntity

class ChannelEventsLoader constructor(
    val channelEventSource: HomeSectionsLoader
) : Function<List<ChannelEntity>, Single<Pair<List<ChannelEntity>, List<EventEntity>>>> {

    override fun apply(channels: List<ChannelEntity>): Single<Pair<List<ChannelEntity>, List<EventEntity>>> {
        // PairWithEvents keeps the input list as given, so the later pairing sees the channels in
        // their original order.
        return channelEventSource.eventsDao.getEventsForChannels(channels.map { it.name }).map(
            PairWithEvents(channels)
        )
    }
}

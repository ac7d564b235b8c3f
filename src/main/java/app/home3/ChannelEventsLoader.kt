package app.home3

import com.milevo.android.data.entity.channel.ChannelEntity
import com.milevo.android.data.model.EventEntity

class ChannelEventsLoader constructor(
    val channelEventSource: HomeSectionsLoader
) : wh.e<List<ChannelEntity>, uh.o_2<Pair<List<ChannelEntity>, List<EventEntity>>>> {

    /**
     * Events are requested by channel name, not id, so names must match EventEntity.channel in
     * ChannelEventPairs.
     */
    override fun apply(channels: List<ChannelEntity>): uh.o_2<Pair<List<ChannelEntity>, List<EventEntity>>> {
        return gi.m_2(
            channelEventSource.eventsDao.getEventsForChannels(channels.map { it.name }),
            PairWithEvents(channels)
        )
    }
}

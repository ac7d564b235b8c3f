/*
 * Attaches the fixed channel list to each emitted event list, forming the pair that
 * ChannelEventPairs later matches by channel name.
 */
package app.home3

import io.reactivex.rxjava3.functions.Function
import com.milevo.android.data.entity.channel.ChannelEntity
import com.milevo.android.data.model.EventEntity

class PairWithEvents constructor(val channels: List<ChannelEntity>) :
    Function<List<EventEntity>, Pair<List<ChannelEntity>, List<EventEntity>>> {
    override fun apply(events: List<EventEntity>): Pair<List<ChannelEntity>, List<EventEntity>> =
        Pair(channels, events)
}

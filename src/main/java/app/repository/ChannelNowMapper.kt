/*
 * Builds a ChannelNowEpg for one channel as an RxJava Function. It is given the category and genre
 * lists, maps the stored events through EventEntityMapper, and wraps the result with the channel
 * as a ChannelNow. It then pairs that with a ChannelPagination made from the channel and event
 * count.
 */
package app.repository

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.entity.media.mapper.EventEntityMapper
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ChannelNow
import com.milevo.android.data.model.ChannelNowEpg
import com.milevo.android.data.model.EventEntity
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre

class ChannelNowMapper<T, R>(
    private val channel: Channel,
    private val events: List<EventEntity>,
    private val eventCount: Int?
) : Function<Pair<List<MediaCategory>, List<MediaGenre>>, ChannelNowEpg> {
    override fun apply(`object`: Pair<List<MediaCategory>, List<MediaGenre>>): ChannelNowEpg {
        // The pair's first item supplies categories and its second supplies genres; the fourth
        // argument is always null here.
        val fullData = EventEntityMapper.mapEventList(
            events, `object`.first,
            `object`.second, null
        )
        val channelNow =
            ChannelNow(channel, fullData)
        // A null eventCount is accepted here, but ChannelPagination throws once its totalCount or
        // pageCount is read.
        val channelPagination =
            ChannelPagination(channel, eventCount)
        return ChannelNowEpg(
            channelNow,
            channelPagination
        )
    }

}

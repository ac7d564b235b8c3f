/*
 * Builds a ChannelNow from a fixed channel and its event entities once categories and genres
 * arrive as a Pair.
 */
package app.repository

import com.milevo.android.data.entity.media.mapper.EventEntityMapper
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ChannelNow
import com.milevo.android.data.model.EventEntity
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import io.reactivex.rxjava3.functions.Function
class ChannelNowMapper2(private val channel: Channel, private val events: List<EventEntity>) :
    Function<Any, Any> {
    /**
     * The Pair must hold categories first and genres second. Events are mapped through
     * EventEntityMapper.mapEventList, with null as its last argument.
     */
    override fun apply(pair: Any): Any {
        return (ChannelNow(
            channel,
            EventEntityMapper.mapEventList(
                events,
                (pair as Pair<*, *>).first as List<MediaCategory>,
                pair.second as List<MediaGenre>,
                null
            )
        ))
    }

}

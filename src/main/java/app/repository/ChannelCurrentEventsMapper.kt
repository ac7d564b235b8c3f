package app.repository

import app.guide2.mapEvents
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.EventEntity
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import io.reactivex.rxjava3.functions.Function
class ChannelCurrentEventsMapper<T, R>(
    private val repository: MediaRepository,
    private val categories: List<MediaCategory>,
    private val genres: List<MediaGenre>,
    private val channels: List<Channel>
) : Function<Any, Any> {
    /**
     * find takes the first matching event, so any later events for the same channel are dropped.
     * The lookup is linear, so cost grows with channels times events.
     */
    override fun apply(entities: Any): Any {
        val events = (entities as List<EventEntity>).mapEvents(categories, genres)
        // One event per channel, in the order of the channel list; channels without an event are skipped
        return channels.mapNotNull { channel -> events.find { it.sourceId == channel.id } }.toMutableList()
    }

}

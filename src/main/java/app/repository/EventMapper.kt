/*
 * Maps one event entity to an event with category and genre lists fixed at construction, so one
 * instance can serve every item of a stream.
 */
package app.repository

import com.milevo.android.data.entity.media.mapper.EventEntityMapper
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.EventEntity
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import io.reactivex.rxjava3.functions.Function
internal class EventMapper(
    private val categories: List<MediaCategory>,
    private val genres: List<MediaGenre>
) : Function<EventEntity, Event> {
    override fun apply(eventEntity: EventEntity): Event {
        // Null goes in the kind slot, the same as for the main event in DetailedEventMapper.
        return EventEntityMapper.mapEpgEvent(eventEntity, categories, genres, null)
    }
}

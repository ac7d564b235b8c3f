package app.guide2

import com.milevo.android.data.entity.media.mapper.EventEntityMapper
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.EventEntity
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre

/** Maps each entity to an [Event] using the given categories and genres. */
fun List<EventEntity>.mapEvents(
    mediaCategory: List<MediaCategory>,
    mediaGenre: List<MediaGenre>
): List<Event> {
    // Output keeps input order and size. The fourth argument is always null.
    return map { EventEntityMapper.mapEpgEvent(it, mediaCategory, mediaGenre, null) }
}

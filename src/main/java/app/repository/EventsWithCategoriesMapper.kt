/*
 * Maps emitted event entities into event models with mapEvents, using category and genre lists
 * fixed at construction.
 */
package app.repository

import app.guide2.mapEvents
import com.milevo.android.data.model.EventEntity
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import io.reactivex.rxjava3.functions.Function
class EventsWithCategoriesMapper<T, R>(
    private val categories: List<MediaCategory>,
    private val genres: List<MediaGenre>
) : Function<Any, Any> {
    override fun apply(entities: Any): Any {
        // The input must be a List of EventEntity, or the cast fails. An empty list goes straight
        // through mapEvents.
        val events = (entities as List<EventEntity>).mapEvents(categories, genres)
        return (events)
    }

}

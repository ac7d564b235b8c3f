/*
 * Builds an event and its similar events from a details entity, using category and genre lists
 * that were loaded first.
 */
package app.repository

import com.milevo.android.data.entity.media.EventDetailsEntity
import com.milevo.android.data.entity.media.mapper.EventEntityMapper
import com.milevo.android.data.model.DetailedEventWithSimilars
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import io.reactivex.rxjava3.functions.Function
internal class DetailedEventMapper(
    private val details: EventDetailsEntity
) : Function<Pair<List<MediaCategory>, List<MediaGenre>>, DetailedEventWithSimilars> {

    override fun apply(categoriesAndGenres: Pair<List<MediaCategory>, List<MediaGenre>>): DetailedEventWithSimilars {
        val (categories, genres) = categoriesAndGenres

        // The last argument is the slot that ParentChaptersToChapters fills with a kind. Here it
        // is null for the main event and for each similar event.
        val event = EventEntityMapper.mapEpgEvent(details.media, categories, genres, null)
        // A null similars list becomes an empty list, so the result always holds a list.
        val similars = details.similars?.map {
            EventEntityMapper.mapEpgEvent(it, categories, genres, null)
        } ?: emptyList()
        return DetailedEventWithSimilars(event, similars)
    }
}

/*
 * Maps each section and its shows into a paginated row, keeping section order and converting
 * events with fixed category and genre lists.
 */
package app.repository

import com.milevo.android.data.entity.media.SectionShowsEntity
import com.milevo.android.data.model.EventList
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import com.milevo.android.data.model.PaginatedEventsRow
import com.milevo.android.data.model.PresentationType
import app.guide2.mapEvents
import io.reactivex.rxjava3.functions.Function
internal class SectionToRowsMapper(
    private val categories: List<MediaCategory>,
    private val genres: List<MediaGenre>
) : Function<List<SectionShowsEntity>, List<PaginatedEventsRow>> {

    override fun apply(section: List<SectionShowsEntity>): List<PaginatedEventsRow> {
        return section.map {
            // A section with no presentation type falls back to Card.
            val type = it.sectionEntity.presentationType
            // Page count and total count are copied as given. mapEvents converts the events, and
            // the result is copied into a mutable list.
            PaginatedEventsRow(
                type ?: PresentationType.Card,
                it.sectionEntity.tag,
                it.sectionEntity.title,
                EventList(
                    it.shows.pageCount,
                    it.shows.totalCount,
                    mapEvents(it.shows.events, categories, genres).toMutableList()
                )
            )
        }
    }
}

/*
 * Turns each section's shows into a paginated events row. Only events whose app is in filterIds
 * are kept, and they are mapped with the categories and genres from the input pair. Presentation
 * type defaults to Card, and page number and total count are copied unchanged. Rows left with no
 * events are dropped.
 */
package app.repository

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.entity.media.SectionShowsEntity
import com.milevo.android.data.model.EventList
import com.milevo.android.data.model.PaginatedEventsRow
import com.milevo.android.data.model.PresentationType
import app.guide2.mapEvents

class SectionRowsMapper(
    val sections: List<SectionShowsEntity>, val filterIds: List<String>
) : Function<Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(p0: Any): Any {
        val pair = p0 as Pair<*, *>
        val categories = pair.first as List<Category>
        val genres = pair.second as List<Genre>

        return sections.map {
            PaginatedEventsRow(
                presentationType = it.sectionEntity.presentationType
                    ?: PresentationType.Card,
                tag = it.sectionEntity.tag,
                name = it.sectionEntity.name,
                paginatedEvents = EventList(
                    pageNumber = it.shows.pageNumber,
                    totalAvailableEventsNumber = it.shows.totalAvailableEventsNumber,
                    events = it.shows.events
                        .filter { e -> filterIds.contains(e.app)
                        }.mapEvents(categories, genres).toList(),
                ),
            )
        }.filter { it.events.isNotEmpty() }
    }
}

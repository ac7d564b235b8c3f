/*
 * Converts section entities into paginated event rows. Each entity is destructured into its
 * section data and its page of shows, and the row keeps the section's tag, title and paging
 * counts.
 */
package app.repository

import io.reactivex.rxjava3.functions.Function

import app.guide2.mapEvents
import com.milevo.android.data.entity.media.SectionShowsEntity
import com.milevo.android.data.model.EventList
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import com.milevo.android.data.model.PaginatedEventsRow
import com.milevo.android.data.model.PresentationType

internal class SectionRowMapper(private val categories: List<MediaCategory>, private val genres: List<MediaGenre>) : Function<List<SectionShowsEntity>, List<PaginatedEventsRow>> {
	
	override fun apply(section: List<SectionShowsEntity>): List<PaginatedEventsRow> = section.map { (sectionEntity, shows) ->
		val presentationType = sectionEntity.presentationType ?: PresentationType.Card
		val pageCount = shows.pageCount
		val totalCount = shows.totalCount
		// Events are mapped with the captured categories and genres and then copied into a mutable
		// list for EventList.
		val events = mapEvents(shows.events, categories, genres).toMutableList()
		val eventList = EventList(pageCount, totalCount, events)
		PaginatedEventsRow(presentationType, sectionEntity.tag, sectionEntity.title, eventList)
	}
	
}

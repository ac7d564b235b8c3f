/*
 * Builds one PaginatedEventsRow per fetched section, mapping its shows to events and keeping the
 * section's total and page counts as received.
 */
package app.guide2

import com.milevo.android.data.entity.media.SectionShowsEntity
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.EventList
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import com.milevo.android.data.model.PaginatedEventsRow
import com.milevo.android.data.model.StandardChannel
import io.reactivex.rxjava3.functions.Function

// Maps each section to a row of its events. For sections that are not manual,
// events accepted by CatchupEventFilter for the plan's channels come first.
class SectionEventMapper(
    val mediaCategories: List<MediaCategory>,
    val mediaGenres: List<MediaGenre>,
    val channels: List<Channel>,
    val catchupChannelIds: List<String>,
    val planId: String
) : Function<List<SectionShowsEntity>, List<PaginatedEventsRow>> {

    override fun apply(showsList: List<SectionShowsEntity>): List<PaginatedEventsRow> {
        return showsList.map { showSection ->
            val section = showSection.sectionEntity
            val total = showSection.shows.totalCount
            val pages = showSection.shows.pageCount
            val eventList = showSection.shows.data.mapEvents(mediaCategories, mediaGenres).toMutableList()

            // These are the ids of StandardChannel entries whose plans include planId; other
            // channel kinds never count.
            val plans = channels.filter { channel ->
                (channel as? StandardChannel)?.plans?.contains(planId) == true
            }.map { it.id }

            // Manual sections keep their events in the order received.
            if (section.isManual) {
                PaginatedEventsRow.fromSectionEntity(section, EventList(total, pages, eventList))
            } else {
                val list: MutableList<Event> = mutableListOf()
                // The filter keeps live, upcoming or fast events on plan channels, plus any event
                // on a catch-up channel.
                val planEvents = eventList.filter(CatchupEventFilter(plans, catchupChannelIds))
                list.addAll(planEvents)
                // The rest keep their order, and events equal to a plan event are left out, so the
                // row size is unchanged; e.g. [past A on a plan channel, live B on it, C
                // elsewhere] becomes [B, A, C].
                list.addAll(eventList.filterNot { planEvents.contains(it) })
                PaginatedEventsRow.fromSectionEntity(section, EventList(total, pages, list))
            }
        }
    }
}

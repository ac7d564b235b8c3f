/*
 * Turns loaded sections into leanback rows on the guide fragment. For each section it picks a
 * header and drops events the session cannot watch live. It builds an EventRow only when items
 * remain, and rows are appended to rowsAdapter in section order. A watch-later row is also
 * registered under "watchlater", where the watch-later add and remove handlers look it up.
 */
package app.guide4

import androidx.leanback.widget.HeaderItem
import app.tv.rows.EventRow
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.FixedEventsRow
import com.milevo.android.data.model.ItemsRow
import com.milevo.android.data.model.PaginatedEventsRow
import com.milevo.tvapp.R

internal class RowsLoadedHandler(
    private val fragment: GuideTvFragment
) : Function1<List<ItemsRow>, Unit> {

    override fun invoke(sections: List<ItemsRow>) {

        // This flag is set before any row is built, even when sections is empty.
        fragment.sectionLoaded = true

        sections.map { section ->
            val header = if (section is FixedEventsRow) {
                when (section.tag) {
                    "watch_later" -> fragment.stringProvider.getString(R.string.category_watch_later)
                    else -> null
                } ?: ""
            } else if (section is PaginatedEventsRow) {
                section.title
            } else {
                ""
            }

            // Filter out locked events
            val filteredRows = section.items.filter {
                // Non-Event items always pass; an Event stays only if canWatchLive is true for it.
                !(it is Event &&
                        !fragment.userCapabilitiesControllerProvider.getSessionData().canWatchLive(it))
            }

            var itemsRow: EventRow? = null

            if (filteredRows.isNotEmpty()) {
                itemsRow = EventRow(
                    HeaderItem(header),
                    fragment.leanbackCardPresenterProvider,
                    fragment,
                    section.presentationType,
                    null, filteredRows
                )
                // Registration tests section.type rather than the tag that chose the header.
                if (section is FixedEventsRow && section.type == FixedEventsRow.FixedSectionType.WatchLater) {
                    val watchLaterRow = itemsRow
                    fragment.rowsByKey["watchlater"] = watchLaterRow
                }
            }

            // A section left empty yields null here and is dropped by filterNotNull, so it gets no
            // row.
            itemsRow
        }.filterNotNull().forEach { fragment.rowsAdapter.add(it) }
    }
}

/*
 * Observer that turns each ItemsRow into an EventRow in the fragment's rows adapter and recounts
 * carousel rows into fragment.carouselCount.
 */
package app.guide

import androidx.leanback.widget.HeaderItem
import app.tv.rows.EventRow
import app.addon.ViewBindings
import com.milevo.android.data.model.ItemsRow
import com.milevo.android.data.model.PaginatedEventsRow
import com.milevo.android.data.model.PresentationType

class GuideRowsBuilder(private val fragment: AppsGuideFragment) : (List<ItemsRow>) -> Unit {
    override fun invoke(it: List<ItemsRow>) {
        // Builds only once: if the adapter already holds rows, later lists are ignored.
        if (!ViewBindings.isAdapterEmpty(fragment.rowsAdapter)) return

        fragment.carouselCount = 0

        for (row in it) {

            // A row with no presentation type is shown as a Card.
            val presentationType = row.presentationType ?: PresentationType.Card

            // For example [Carousel with 3 items, empty Carousel, Card] adds two rows and leaves
            // carouselCount at 1.
            val items = if (presentationType == PresentationType.Carousel) {
                // An empty carousel is skipped; the rows after it are still added.
                if (row.items.isEmpty()) continue
                fragment.carouselCount++
                row.items
            } else {
                row.items
            }

            // Only paginated rows carry a header title; other rows get an empty header name.
            val name = if (row is PaginatedEventsRow) {
                row.title
            } else {
                ""
            }

            fragment.rowsAdapter.add(
                EventRow(
                    HeaderItem(name),
                    fragment.leanbackCardPresenterProvider,
                    fragment,
                    presentationType,
                    null,
                    items
                )
            )
        }
    }
}

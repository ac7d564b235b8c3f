/*
 * Defines a Leanback ListRow of events whose card presenter is chosen by PresentationType. At
 * construction the given items are copied into a new ArrayObjectAdapter that is built around that
 * presenter. createPresenter sends the three carousel types to the provider's carousel factory
 * with an index. The Card, Poster and Channel types build their own presenters from the provider's
 * shared formatter, image loader and strings, and attach the long-click listener. The
 * paginationController is a mutable field for callers to set later.
 */
package app.tv.rows

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter
import app.tv.card.ChannelCardPresenter
import app.tv.card.EventCardPresenter2
import app.tv.card.EventClickListener
import app.tv.card.PosterEventPresenter
import app.presenters.LeanbackCardPresenterProvider
import com.milevo.android.data.model.PresentationType

class EventRow @JvmOverloads constructor(
    header: HeaderItem?,
    presenterProvider: LeanbackCardPresenterProvider,
    onLongCardClickListener: EventClickListener,

    @JvmField
    val presentationType: PresentationType,

    @JvmField
    var paginationController: PaginationController?,

    val items: List<*>,

    val isLongClickable: Boolean = false
) : ListRow(
    header,
    ArrayObjectAdapter(presentationType.createPresenter(presenterProvider, onLongCardClickListener)).apply {
        /**
         * The adapter is new and empty, so inserting at index 0 keeps the row in the same order as
         * items.
         */
        addAll(0, items)
    }
) {

}

/**
 * A new presenter instance is made for each EventRow constructed.
 */
private fun PresentationType.createPresenter(
    presenterProvider: LeanbackCardPresenterProvider,
    onLongCardClickListener: EventClickListener
): Presenter {
    return when (this) {
        PresentationType.Carousel,
        PresentationType.CarouselSmall,
        PresentationType.CarouselCard -> presenterProvider.createCarouselPresenter(
            when(this) {
                PresentationType.Carousel -> 1
                PresentationType.CarouselSmall -> 2
                PresentationType.CarouselCard -> 3
                else -> 1
            }
        )

        PresentationType.Card -> EventCardPresenter2(
            presenterProvider.eventFormatter,
            presenterProvider.imageLoader,
            presenterProvider.stringProvider
        ).apply {
            // The carousel presenters do not receive the long-click listener here; only Card,
            // Poster and Channel do.
            this.longClickListener = onLongCardClickListener
        }

        PresentationType.Poster -> PosterEventPresenter(
            presenterProvider.eventFormatter,
            presenterProvider.imageLoader,
            presenterProvider.stringProvider
        ).apply {
            this.longClickListener = onLongCardClickListener
        }

        PresentationType.Channel -> ChannelCardPresenter(
            presenterProvider.imageLoader,
            presenterProvider.stringProvider
        ).apply {
            this.longClickListener = onLongCardClickListener
        }
    }
}

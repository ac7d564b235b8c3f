/*
 * Routes a clicked leanback row item back to the BrowseFragment it was built with, picking the
 * fragment's handler by the item's runtime type.
 */
package app.browse

import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.Slider

/**
 * Sends a clicked slider to BrowseFragment.handleSlider and a clicked event to its event menu.
 */
class RowsLifecycleCallback(private val fragment: BrowseFragment) : OnItemViewClickedListener {
    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        // Items of any other type, and null, match no branch and do nothing; a null holder passes
        // a null view.
        when (item) {
            is Slider -> fragment.handleSlider(item)
            is Event -> fragment.onEventClick(item, itemViewHolder?.view)
        }
    }
}

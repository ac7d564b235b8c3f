package app.tv.card

import android.view.View
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter

/**
 * A click on a card reports its holder and item to the row's [listener]; the card's row is not
 * known here, so both row arguments are null.
 */
class EventItemClickListener(
    private val listener: OnItemViewClickedListener,
    private val viewHolder: Presenter.ViewHolder,
    private val item: Any?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.onItemClicked(viewHolder, item, null, null)
    }
}

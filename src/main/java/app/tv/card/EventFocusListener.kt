package app.tv.card

import android.view.View
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter

/**
 * When a card gains focus, its holder and item are reported as selected to [listener]; losing
 * focus reports nothing.
 */
class EventFocusListener(
    private val listener: OnItemViewSelectedListener,
    private val viewHolder: Presenter.ViewHolder,
    private val item: Any?
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            listener.onItemSelected(viewHolder, item, null, null)
        }
    }
}

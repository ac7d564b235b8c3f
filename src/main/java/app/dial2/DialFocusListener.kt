package app.dial2

import android.view.View
import android.widget.TextView

/**
 * Gives the focused row of the channel list the regular typeface and the other rows the thin one,
 * on the channel name and the dial number alike.
 */
class DialFocusListener(
    private val channelNameTV: TextView,
    private val dialTV: TextView,
    private val presenter: DefaultDialPresenter
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        val typeface = if (hasFocus) presenter.regularTypeface else presenter.thinTypeface
        channelNameTV.typeface = typeface
        dialTV.typeface = typeface
    }
}

package app.dial

import android.view.View

/**
 * A long press on the selected channel of the Dial opens the event options, as the blue key does,
 * and consumes the press.
 */
class DialLongClickListener(private val dialFragment: DialFragment) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        dialFragment.showEventOptions()
        return true
    }
}

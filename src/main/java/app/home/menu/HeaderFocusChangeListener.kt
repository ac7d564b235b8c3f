package app.home.menu

import android.view.View
import android.widget.TextView

/**
 * A menu label is set in the regular face while it has focus and in the light face otherwise,
 * both shared by its [presenter].
 */
class HeaderFocusChangeListener(
        private val view: TextView,
        private val presenter: HeaderPresenter
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        view.typeface = if (hasFocus) presenter.regularTypeface else presenter.lightTypeface
    }
}

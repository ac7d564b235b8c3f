package app.home.menu

import android.view.View
import android.widget.TextView
import com.milevo.tvapp.view.leanback.TvTitleView

/**
 * A control of the menu's title bar is set in the title bar's regular face while it has focus and
 * in its light face otherwise. [kind] tells the controls apart (1: the log-in button).
 */
class MenuFocusListener(
        private val view: TextView,
        private val titleView: TvTitleView,
        private val kind: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        view.typeface = if (hasFocus) titleView.regularTypeface else titleView.lightTypeface
    }
}

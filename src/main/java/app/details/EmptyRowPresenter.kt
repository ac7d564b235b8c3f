package app.details

import android.view.View
import androidx.leanback.widget.ListRowPresenter

/** Base list row presenter with some default behaviour switched off. */
open class EmptyRowPresenter : ListRowPresenter(0) {
    final override fun isUsingDefaultListSelectEffect(): Boolean {
        return false
    }

    final override fun isUsingDefaultShadow(): Boolean {
        return false
    }

    /**
     * Final no-op, so subclasses cannot put this behaviour back.
     */
    final override fun applySelectLevelToChild(holder: ListRowPresenter.ViewHolder, view: View) {
        // no-op
    }
}

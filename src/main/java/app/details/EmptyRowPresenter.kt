package app.details

import android.view.View
import androidx.leanback.widget.ListRowPresenter

/** Base list row presenter with some default behaviour switched off. */
open class EmptyRowPresenter : ListRowPresenter(0) {
    final override fun y(): Boolean {
        return false
    }

    final override fun x(): Boolean {
        return false
    }

    /**
     * Final no-op, so subclasses cannot put this behaviour back.
     */
    final override fun w(holder: ListRowPresenter.ViewHolder, view: View) {
        // no-op
    }
}

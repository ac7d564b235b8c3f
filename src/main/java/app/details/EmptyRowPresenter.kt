package app.details

import android.view.View
import androidx.leanback.widget.l0_2

/** Base list row presenter with some default behaviour switched off. */
open class EmptyRowPresenter : l0_2(0) {
    final override fun y(): Boolean {
        return false
    }

    final override fun x(): Boolean {
        return false
    }

    /**
     * Final no-op, so subclasses cannot put this behaviour back.
     */
    final override fun w(holder: l0_2.d_2, view: View) {
        // no-op
    }
}

package app.util

import android.view.View
import app.addon.ViewUtils

/**
 * Fades this view in ([visible]) or out, then runs [onEnd]: the search screen's mini detail fades
 * out, binds the next item in [onEnd] and fades back in.
 */
fun View.animateLoadItem(visible: Boolean, onEnd: () -> Unit) {
    ViewUtils.animateVisibility(this, visible, {}, onEnd)
}

package app.util

import android.view.View
import app.addon.ViewBindings

/**
 * Fades the view out, then runs [block], which binds the new content and shows the view again,
 * then [onEnd].
 */
fun View.animateContentChange(onEnd: (() -> Unit)?, block: () -> Unit) {
    ViewBindings.fade(this, false, onEnd = {
        block()
        onEnd?.invoke()
    })
}

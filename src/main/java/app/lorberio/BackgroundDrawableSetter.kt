/*
 * Sets the given drawable, possibly null, as the fragment's view background, and does nothing
 * while the fragment has no view.
 */
package app.lorberio

import android.graphics.drawable.Drawable

class BackgroundDrawableSetter(private val fragment: LorbeRioFragment) : (Drawable?) -> Unit{

    override fun invoke(bg: Drawable?) {
        fragment.view?.let {
            it.background = bg
        }
    }
}

/*
 * Ignores the drawable it receives and applies the fragment's default background instead.
 */
package app.lorberio

import android.graphics.drawable.Drawable

class BackgroundSetupCallback(private val fragment: LorbeRioFragment) : (Drawable?) -> Unit{

    override fun invoke(bg: Drawable?) {
        fragment.applyDefaultBackground()
    }
}

/*
 * Drawable callback that sets each received drawable, null included, on the wrapped ImageSwitcher.
 */
package com.milevo.tvapp.view.home.menu

import android.graphics.drawable.Drawable
import app.image.ImageSwitcher

class ImageDrawableSetter(private val receiver: ImageSwitcher) : (Drawable?) -> Unit {
    override fun invoke(p1: Drawable?) {
        receiver.setImageDrawable(p1)
    }
}

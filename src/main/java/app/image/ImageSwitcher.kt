/*
 * A ViewSwitcher holding two full-size ImageViews that cross-fade. Each call sets an image on the
 * hidden view and then shows it, so the current image fades out as the new one fades in.
 */
package app.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ViewSwitcher

class ImageSwitcher(context: Context) : ViewSwitcher(context, null) {

    init {
        inAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in)
        outAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out)
        // two image views that are alternated with a fade
        repeat(2) {
            addView(ImageView(getContext()).apply {
                layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            })
        }
    }

    fun setImageDrawable(drawable: Drawable?) {
        (nextView as ImageView).setImageDrawable(drawable)
        showNext()
    }

    /**
     * Lets the caller set up the hidden view, for example by loading into it, before it is shown;
     * the cast holds because init adds only ImageViews.
     */
    inline fun setNextAndShow(fn: ImageView.() -> Unit) {
        (nextView as ImageView).fn()
        showNext()
    }
}

/*
 * Animates this view in or out. Showing sets it VISIBLE before the animation starts. Hiding sets
 * it GONE when the animation ends and then calls the subclass's resetContent.
 */
package app.tv.rows

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.addon.ViewUtils

@SuppressLint("ViewConstructor")
abstract class BaseContentView(context: Context) : ConstraintLayout(context, null, 0) {
    fun setContentVisible(visible: Boolean){
        ViewUtils.animateVisibility(this, visible, {
            if (visible) visibility = View.VISIBLE
        }, {
            if (!visible) {
                visibility = View.GONE
                resetContent()
            }
        })
    }

    abstract fun resetContent()

}

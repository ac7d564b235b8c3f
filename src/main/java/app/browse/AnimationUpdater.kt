/*
 * Moves a RowsWithHeaderFragment's rows dock up or down while a ValueAnimator runs, by setting the
 * dock's top margin to each animated Int value. Register it as the update listener of the same
 * animator it is given.
 */
package app.browse

import android.animation.ValueAnimator
import android.widget.FrameLayout

class AnimationUpdater(
    private val fragment: RowsWithHeaderFragment,
    private val animator: ValueAnimator,
    private val mode: Int = 0,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Mode 0 changes the dock's current params in place, any other mode replaces them
        when (mode) {
            0 -> {
                val dock = fragment.mRowsFragmentDock
                val params = dock.layoutParams as FrameLayout.LayoutParams
                params.topMargin = animator.animatedValue as Int
                dock.layoutParams = params
            }

            else -> {
                val dock = fragment.mRowsFragmentDock
                // New params take the dock's measured size, so any other margins or gravity set
                // earlier are not carried over.
                val params =
                    FrameLayout.LayoutParams(dock.measuredWidth, dock.measuredHeight)
                params.topMargin = animator.animatedValue as Int
                dock.layoutParams = params
            }
        }
    }
}

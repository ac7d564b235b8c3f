/*
 * Sets the shared boolean reference to true on cancellation, so other code holding the same
 * reference can tell a cancelled run from a finished one.
 */
package app.ui.button

import android.animation.Animator
import kotlin.jvm.internal.Ref

class CancelFlagListener(
    private val flag: Ref.BooleanRef
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}
    override fun onAnimationEnd(animator: Animator) {}
    override fun onAnimationCancel(animator: Animator) { flag.element = true }
    override fun onAnimationRepeat(animator: Animator) {}
}

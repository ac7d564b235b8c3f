/*
 * Subclasses implement only onAnimationEnd, because repeat, cancel and start are sealed as empty
 * final overrides.
 */
package animation

import android.animation.Animator

abstract class NoOpAnimatorListener : Animator.AnimatorListener {

    final override fun onAnimationRepeat(animation: Animator) {}

    final override fun onAnimationCancel(animation: Animator) {}

    final override fun onAnimationStart(animation: Animator) {}
}

/*
 * Animator listener that marks the given next-episode button as focused whenever the animation
 * starts, including restarts. End, cancel and repeat events are ignored.
 */
package app.ui.button

import android.animation.Animator
import com.milevo.tvapp.view.button.NextEpisodeButton

class ButtonStartListener(
    private val button: NextEpisodeButton
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        button.focused = true
    }
    override fun onAnimationEnd(animator: Animator) {}
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}

/*
 * Runs the button's end action when the animation ends, unless the shared flag is set. Android
 * calls onAnimationEnd after onAnimationCancel too, and the flag is never reset here.
 */
package app.ui.button

import android.animation.Animator
import com.milevo.tvapp.view.button.NextEpisodeButton
import kotlin.jvm.internal.Ref

class NextEpisodeEndListener(
    private val flag: Ref.BooleanRef,
    private val button: NextEpisodeButton
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}
    override fun onAnimationEnd(animator: Animator) {
        if (!flag.element) {
            button.onButtonAnimationEndsAction?.invoke()
        }
    }
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}

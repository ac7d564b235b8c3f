/*
 * Transition listener that ignores start, cancel, pause and resume events and runs the optional
 * onEnd only from onTransitionEnd. A null onEnd makes it a no-op.
 */
package app.search

import android.transition.Transition

class TransitionEndListener(
    private val onEnd: (() -> Unit)?
) : Transition.TransitionListener {

    override fun onTransitionStart(p0: Transition) = Unit

    override fun onTransitionCancel(p0: Transition) = Unit

    override fun onTransitionPause(p0: Transition) = Unit

    override fun onTransitionResume(p0: Transition) = Unit

    override fun onTransitionEnd(transition: Transition) {
        onEnd?.invoke()
    }
}

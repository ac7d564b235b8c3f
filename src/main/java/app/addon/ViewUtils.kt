package app.addon

import android.view.View

/**
 * View helpers for content views built in code: a required child looked up by id, and a fading
 * change of visibility.
 */
object ViewUtils {

    /**
     * The child of [rootView] with [id]; a missing child is a layout fault and throws, naming the
     * id, as the view bindings do.
     */
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T =
        ViewBindings.findChildViewById<T>(rootView, id)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

    /**
     * Fades [view] in when [visible], out otherwise. [onStart] runs as the fade starts (where a
     * view about to show is made visible), [onEnd] once it has ended (where a hidden view is
     * taken out of the layout).
     */
    @JvmStatic
    fun animateVisibility(view: View, visible: Boolean, onStart: () -> Unit, onEnd: () -> Unit) {
        ViewBindings.fade(view, visible, onStart = onStart, onEnd = onEnd)
    }
}

package app.ui.focus

import android.view.ViewTreeObserver
import androidx.leanback.widget.w0_2
import androidx.leanback.widget.z0_2

/**
 * Highlights the item once its view has been laid out,
 * removing itself on the first callback.
 */
class LayoutReadyListener(
    private val itemVH: w0_2.a_2,
    private val highlighter: FixedFocusHighlighter,
    private val row: z0_2
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Unregister first; otherwise every later layout pass would run highlight again.
        itemVH.a.viewTreeObserver.removeOnGlobalLayoutListener(this)
        highlighter.highlight(itemVH.a, row)
    }
}

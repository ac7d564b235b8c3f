package app.ui.focus

import android.view.ViewTreeObserver
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row

/**
 * Highlights the item once its view has been laid out,
 * removing itself on the first callback.
 */
class LayoutReadyListener(
    private val itemVH: Presenter.ViewHolder,
    private val highlighter: FixedFocusHighlighter,
    private val row: Row
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Unregister first; otherwise every later layout pass would run highlight again.
        itemVH.view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        highlighter.highlight(itemVH.view, row)
    }
}

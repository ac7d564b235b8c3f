package extensions

import android.view.View

/** Shows the view, or hides it keeping its place in the layout. */
fun View.updateVisibility(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

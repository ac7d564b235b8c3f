package views

import android.view.View
import android.view.ViewGroup

/**
 * Looks a view up by id among the children of a view that was just inflated, as the generated
 * view bindings do: the root itself is not matched, and a view that is not a group has no children.
 */
object ViewFinder {

    @JvmStatic
    fun findChild(rootView: View, id: Int): View? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val found = rootView.getChildAt(i).findViewById<View>(id)
            if (found != null) return found
        }
        return null
    }

    @JvmStatic
    fun <T : View> findChildView(rootView: View, id: Int): T? {
        @Suppress("UNCHECKED_CAST")
        return findChild(rootView, id) as T?
    }
}

/*
 * Adapts a fragment to leanback's BrowseSupportFragment main-fragment contract and keeps a focus
 * flag that the browse host sets through setExpand. Subclasses read the flag with isFocusEnabled
 * and react to the end of a transition through onRowsShown.
 */
package app.browse

import androidx.fragment.app.Fragment
import androidx.leanback.app.BrowseSupportFragment

import com.milevo.tvapp.R

open class BrowseFocusAdapter<T : Fragment>(fragment: T) :
    BrowseSupportFragment.MainFragmentAdapter<T>(fragment) {
    private var focusEnabled = false
    /**
     * This always reports that nothing is scrolling, whatever the rows are doing.
     */
    final override fun isScrolling(): Boolean {
        return false
    }

    open fun onRowsShown() {}
    open fun isFocusEnabled(): Boolean {
        return focusEnabled
    }

    open fun setFocusEnabled(focusEnabled: Boolean) {
        this.focusEnabled = focusEnabled
    }

    /**
     * Subclasses overriding onTransitionEnd should call super so onRowsShown still runs.
     */
    override fun onTransitionEnd() {
        isFocusEnabled()
        onRowsShown()
    }

    final override fun setAlignment(adapterPosition: Int) {
        if (fragment.context != null) fragment.requireContext().resources.getDimensionPixelOffset(R.dimen.title_view_height)
    }

    override fun setExpand(flag: Boolean) {
        setFocusEnabled(flag)
    }
}

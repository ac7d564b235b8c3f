package app.browse

import androidx.fragment.app.Fragment
import androidx.leanback.app.f_2

import com.milevo.tvapp.R

open class BrowseFocusAdapter<T : Fragment>(fragment: T) :
    f_2.q_2<T>(fragment) {
    private var focusEnabled = false
    /**
     * Always false, and final so subclasses cannot change it.
     */
    final override fun a(): Boolean {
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
     * Subclasses overriding c should call super so onRowsShown still runs.
     */
    override fun c() {
        isFocusEnabled()
        onRowsShown()
    }

    final override fun f(adapterPosition: Int) {
        // The context check comes first because requireContext throws without one.
        if (b.context != null) b.requireContext().resources.getDimensionPixelOffset(R.dimen.title_view_height)
    }

    override fun h(flag: Boolean) {
        setFocusEnabled(flag)
    }
}

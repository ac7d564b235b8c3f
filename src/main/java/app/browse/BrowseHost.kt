package app.browse

import androidx.fragment.app.Fragment

/**
 * Gives a host the backing fragment, its focus adapter and display title.
 */
interface BrowseHost : Focusable {
    fun getRowsAdapter(): androidx.leanback.app.f_2.q_2<*>
    fun getFragment(): Fragment
    fun getTitle2(): String?
}

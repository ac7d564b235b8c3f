/*
 * Lets a host reach a browse screen's leanback adapter, its fragment and its title.
 */
package app.browse

import androidx.fragment.app.Fragment

interface BrowseHost : Focusable {
    fun getRowsAdapter(): androidx.leanback.app.BrowseSupportFragment.MainFragmentAdapter<*>
    fun getFragment(): Fragment
    fun getTitle2(): String?
}

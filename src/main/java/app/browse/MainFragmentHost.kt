package app.browse

import androidx.fragment.app.Fragment
import androidx.leanback.app.BrowseSupportFragment.MainFragmentAdapter
import androidx.leanback.app.BrowseSupportFragment.MainFragmentAdapterProvider

class MainFragmentHost : Fragment(), MainFragmentAdapterProvider {

    /**
     * Returns a new MainFragmentAdapter bound to this fragment on every call.
     */
    override fun getMainFragmentAdapter(): MainFragmentAdapter<*> {

        return MainFragmentAdapter(this@MainFragmentHost)
    }
}

/*
 * Runs a ChildFragmentHost inside a bare FragmentActivity under Robolectric. Its first child comes
 * from a GridProvider passed in the arguments Bundle. The test then replaces that child with a
 * second Screen and pops the back stack. At each step it checks both the fragment in
 * R.id.frameLayout and the host's childFragment, so the two must agree after a replace and after a
 * pop.
 */
package app.browse

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.BrowseSupportFragment
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A settings section opens in place of the settings grid inside its host; one opened keeping its
 * referrer goes back to the grid when popped.
 */
@RunWith(RobolectricTestRunner::class)
class SectionHostTest {

    /**
     * A minimal BrowseHost fragment whose title is its fragment tag and which never reports
     * focused content.
     */
    class Screen : Fragment(), BrowseHost {
        override fun getRowsAdapter(): BrowseSupportFragment.MainFragmentAdapter<*> = BrowseSupportFragment.MainFragmentAdapter(this)
        override fun getFragment(): Fragment = this
        override fun getTitle2(): String? = tag
        override fun hasFocusedContent() = false
    }

    /**
     * Builds a new Screen on each getHost call. It goes into the Bundle through putSerializable,
     * so HostProvider has to be Serializable.
     */
    class GridProvider : HostProvider {
        override fun getHost(): BrowseHost = Screen()
    }

    @Test
    fun aSectionReplacesTheGridAndBackReturnsToIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = ChildFragmentHost().apply {
            arguments = Bundle().apply { putSerializable(ChildFragmentHost.CHILD_PROVIDER_KEY, GridProvider()) }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // Idles the main looper so that any work posted while the host starts has run before the
        // grid is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val grid = host.childFragment.getFragment()
        assertSame(grid, host.childFragmentManager.findFragmentById(com.milevo.tvapp.R.id.frameLayout))

        val section = Screen()
        // The third argument true is the case the class comment calls keeping the referrer, which
        // is what puts the grid back on the pop below.
        host.replaceChildFragment(section, grid, true)
        // Runs the child manager's pending transactions so the replace has taken effect before the
        // frame's fragment is checked.
        host.childFragmentManager.executePendingTransactions()
        assertSame(section, host.childFragmentManager.findFragmentById(com.milevo.tvapp.R.id.frameLayout))
        assertSame(section, host.childFragment)

        host.childFragmentManager.popBackStackImmediate()
        assertSame(grid, host.childFragmentManager.findFragmentById(com.milevo.tvapp.R.id.frameLayout))
        assertSame(grid, host.childFragment.getFragment())
    }
}

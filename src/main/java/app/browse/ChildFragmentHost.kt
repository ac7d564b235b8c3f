package app.browse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.leanback.app.BrowseSupportFragment
import com.milevo.tvapp.R
import com.milevo.tvapp.databinding.ChildFragmentHostBinding

/**
 * Shows one BrowseHost as its child fragment. The HostProvider put in the arguments under
 * [CHILD_PROVIDER_KEY] makes the child on first creation; a recreated host finds it again in its
 * own fragment manager. As a page of a BrowseSupportFragment (the home menu) it gives leanback an
 * adapter of its own.
 */
open class ChildFragmentHost : Fragment(), BrowseSupportFragment.MainFragmentAdapterProvider {

    lateinit var binding: ChildFragmentHostBinding

    /** The hosted child; set in onCreate. */
    lateinit var childFragment: BrowseHost

    private val pageAdapter by lazy { BrowseSupportFragment.MainFragmentAdapter(this) }

    override fun getMainFragmentAdapter(): BrowseSupportFragment.MainFragmentAdapter<*> = pageAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val restored = childFragmentManager.findFragmentById(R.id.frameLayout) as? BrowseHost
        childFragment = restored
            ?: (requireArguments().getSerializable(CHILD_PROVIDER_KEY) as HostProvider).getHost()
            ?: throw IllegalStateException("the child provider gave no host")
        // A section popped off the back stack gives the place back to the screen under it.
        childFragmentManager.addOnBackStackChangedListener {
            (childFragmentManager.findFragmentById(R.id.frameLayout) as? BrowseHost)?.let { childFragment = it }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ChildFragmentHostBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentById(R.id.frameLayout) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.frameLayout, childFragment.getFragment())
                .commit()
        }
    }

    /**
     * Shows [section] in place of [current]. With [retainReferrer] the change goes on this host's
     * back stack, so popping it shows [current] again; without, [current] is left behind.
     */
    fun replaceChildFragment(section: BrowseHost, current: Fragment, retainReferrer: Boolean) {
        val transaction = childFragmentManager.beginTransaction()
            .replace(R.id.frameLayout, section.getFragment())
        if (retainReferrer) transaction.addToBackStack(current.javaClass.simpleName)
        transaction.commit()
        childFragment = section
    }

    companion object {
        const val CHILD_PROVIDER_KEY = "CHILD_PROVIDER_KEY"
    }
}

/*
 * Provides FragmentManager extensions that wrap one-step transactions for adding, replacing,
 * attaching, detaching and removing fragments. Confirmation dialogs are shown with a fade and
 * pushed on the back stack under a known name. getTopFragment and getNonHomeFragments look up the
 * visible fragment from the back stack top or the fragment list, skipping Glide's request-manager
 * fragments. Every helper uses commit(), which runs asynchronously, except adding a
 * SingleAdFragment, which uses commitNow().
 */
package app.core

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.browse.SingleAdFragment
import com.milevo.tvapp.view.custom.event.actionconfirmationdialog.ConfirmationFragment
import com.milevo.tvapp.view.home.HomeActivityCoordinator
import com.bumptech.glide.manager.SupportRequestManagerFragment

/**
 * Uses "ConfirmationFragment" as both the back stack name and the tag, so popping that name or
 * finding that tag reaches this dialog.
 */
fun FragmentManager.showConfirmation(
    containerViewId: Int,
    fragment: Fragment
)
 {
    beginTransaction().apply {
        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        addToBackStack("ConfirmationFragment")
        add(containerViewId, fragment, "ConfirmationFragment")
        commit()
    }
}

fun FragmentManager.attachFragment(fragment: Fragment) {
    beginTransaction().apply {
        attach(fragment)
        commit()
    }
}

/**
 * True if any tag in HomeActivityCoordinator.confirmationTags belongs to a fragment that is
 * currently visible.
 */
fun FragmentManager.isAnyHomeFragmentVisible(): Boolean {
    return HomeActivityCoordinator.confirmationTags.any { tag ->
        findFragmentByTag(tag)?.isVisible == true
    }
}
fun FragmentManager.detachFragment(fragment: Fragment) {
    beginTransaction().apply {
        detach(fragment)
        commit()
    }
}
/**
 * Returns the top back stack entry's fragment if it is visible, else the last fragment not of type
 * SupportRequestManagerFragment (Glide's lifecycle fragment), else null.
 */
fun FragmentManager.getTopFragment(): Fragment? {
    val backStackCount = backStackEntryCount
    var topFragment: Fragment? = null

    if (backStackCount > 0) {
        val topBackStackEntry = getBackStackEntryAt(backStackCount - 1)
        val backStackName = topBackStackEntry.name

        // Any entry whose name mentions the home menu resolves to the home menu tag
        val fragmentTag = if (backStackName?.contains("HomeMenuFragment") == true) {
            "HomeMenuFragment"
        } else {
            topBackStackEntry.name
        }
        // For example, a top entry named "HomeMenuFragment_settings" looks up the tag
        // "HomeMenuFragment".
        topFragment = findFragmentByTag(fragmentTag)
    }

    return if (topFragment != null && topFragment.isVisible) {
        topFragment
    } else {
        // Fall back to the last fragment that is not excluded
        val visibleFragment = getNonHomeFragments()
        if (visibleFragment.isNotEmpty()) {
            visibleFragment.last()
        } else {
            null
        }
    }
}
/**
 * Drops only Glide's SupportRequestManagerFragment and keeps the manager's order, so last() is the
 * most recently added remaining fragment.
 */
fun FragmentManager.getNonHomeFragments(): List<Fragment> {
    return fragments.filterNot { fragment ->
        fragment is SupportRequestManagerFragment
    }
}

/**
 * Adds over the whole window content. commitNow makes a SingleAdFragment present as soon as the
 * call returns, while other fragments are committed asynchronously.
 */
fun FragmentManager.addFragment(fragment: Fragment) {
    beginTransaction().apply {
        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        add(android.R.id.content, fragment)
        when (fragment) {
            is SingleAdFragment -> commitNow()
            else -> commit()
        }
    }
}
/**
 * Adds a confirmation dialog over [containerViewId]: the same as [showConfirmation], so the
 * dialog's dismiss finds its back stack entry.
 */
fun FragmentManager.addFragment(containerViewId: Int, fragment: Fragment) =
    showConfirmation(containerViewId, fragment)

fun FragmentManager.removeFragment(fragment: Fragment) {
    beginTransaction().apply {
        remove(fragment)
        commit()
    }
}
/**
 * The same tag names both the fragment and its back stack entry; the tag may be null.
 */
fun FragmentManager.replaceFragment(
    containerViewId: Int,
    fragment: Fragment,
    tag: String?,
    addToBackStack: Boolean
) {
    beginTransaction().apply {
        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        if (addToBackStack) {
            addToBackStack(tag)
        }
        replace(containerViewId, fragment, tag)
        commit()
    }
}
/**
 * Adds or replaces this dialog under its own fragmentTag, which also names the back stack entry
 * when addToBackStack is true.
 */
fun ConfirmationFragment.showConfirmationDialog(
    containerViewId: Int = android.R.id.content,
    fragmentManager: FragmentManager,
    addToBackStack: Boolean = true,
    replace: Boolean = false
) {
    fragmentManager.beginTransaction().apply {
        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        if (addToBackStack) {
            addToBackStack(fragmentTag)
        }
        if (replace) {
            replace(containerViewId, this@showConfirmationDialog, fragmentTag)
        } else {
            add(containerViewId, this@showConfirmationDialog, fragmentTag)
        }

        commit()
    }
}

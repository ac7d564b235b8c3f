package navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.core.replaceFragment

/** Puts [fragment] in [viewContainer] under [fragmentTag], on the back stack if [keepInBackStack]. */
fun replaceFragment(
    fragmentManager: FragmentManager,
    viewContainer: Int,
    fragment: Fragment,
    fragmentTag: String?,
    keepInBackStack: Boolean
) = fragmentManager.replaceFragment(viewContainer, fragment, fragmentTag, keepInBackStack)

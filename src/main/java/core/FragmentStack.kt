package core

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * The fragments this manager shows in a container, from the top down: the last added first.
 * Detached and removed fragments are not in it, and neither are fragments added without a
 * container (such as an image loader's headless fragment).
 */
fun FragmentManager.fragmentStack(): List<Fragment> =
    fragments.filter { it.isAdded && it.id != 0 }.asReversed()

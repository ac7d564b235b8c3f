/*
 * Finishes the fragment's host activity; requireActivity throws if the fragment is not attached.
 */
package app.home.menu

import com.milevo.tvapp.view.home.menu.HomeMenuFragment

class FinishActivityAction(
        private val fragment: HomeMenuFragment
) : () -> Unit {

    override fun invoke() {
        fragment.requireActivity().finish()
    }
}

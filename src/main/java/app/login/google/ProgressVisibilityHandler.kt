/*
 * Switches the login fragment between content and spinner: while loading, every view in views is
 * hidden and the spinner shown, and the reverse afterwards.
 */
package app.login.google

import android.widget.ProgressBar
import com.milevo.app.login.GoogleLoginFragment
import extensions.updateVisibility as setVisible

class ProgressVisibilityHandler(private val loginFragment: GoogleLoginFragment) :
    Function1<Boolean, Unit> {
    override fun invoke(loading: Boolean) {
        loginFragment.views.forEach { view ->
            view?.setVisible(!loading)
        }
        // binding is forced non-null, so this must only run while the fragment's view exists.
        loginFragment.binding!!.spinnerPB.setVisible(loading)
    }
}

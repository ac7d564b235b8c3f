/*
 * When invoked, pops the login fragment's parent back stack; it serves as a confirmation dialog's
 * accept action.
 */
package app.login.google

import com.milevo.app.login.GoogleLoginFragment

class PopBackStackAction(private val loginFragment: GoogleLoginFragment) : Function0<Unit> {
    override fun invoke() {
        loginFragment.parentFragmentManager.popBackStack()
    }
}

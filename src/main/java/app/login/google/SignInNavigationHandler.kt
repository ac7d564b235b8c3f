/*
 * Turns each SignInEvent into navigation for the login fragment. Back pops the parent back stack,
 * success opens the main screen, a postal-code request swaps in PostalCodeSetFragment, and errors
 * are left alone.
 */
package app.login.google

import com.milevo.app.login.GoogleLoginFragment
import com.milevo.tvapp.R
import app.core.replaceFragment

class SignInNavigationHandler(private val loginFragment: GoogleLoginFragment) : (SignInEvent) -> Unit {

    /**
     * The when is the return expression over a sealed class, so it must list every subtype; a new
     * event needs a branch here.
     */
    override fun invoke(navigation: SignInEvent) = when (navigation) {
        SignInEvent.BackNavigation -> {
            loginFragment.parentFragmentManager.popBackStack()
        }
        is SignInEvent.DeviceLinkSuccess -> {
            loginFragment.navigateToMain()
        }
        is SignInEvent.Error -> {
            // errors are not handled here
        }
        is SignInEvent.RequestZipCode -> {
            loginFragment.parentFragmentManager.replaceFragment(
                R.id.activitySignInGoogleFragmentContainer,
                PostalCodeSetFragment.newInstance(navigation.user),
                "PostalCodeSetFragment",
                true,
            )
        }
    }
}

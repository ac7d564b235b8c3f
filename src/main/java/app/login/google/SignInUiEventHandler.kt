/*
 * Reacts to each SignInState for the Google login fragment and keeps the view model's result
 * events observed. Error shows a confirmation dialog whose accept pops back, and a Google success
 * starts the backend sign-in. Idle leaves the screen, finishing the activity when the back stack
 * is empty, and can also open home. Loading opens the main screen.
 */
package app.login.google

import com.milevo.app.login.GoogleLoginFragment
import com.milevo.tvapp.R
import com.milevo.tvapp.view.custom.event.actionconfirmationdialog.ConfirmationFragment
import viewmodel.observeEvent
import app.core.replaceFragment
import androidx.lifecycle.LifecycleOwner

class SignInUiEventHandler(private val loginFragment: GoogleLoginFragment) :
    Function1<SignInState, Unit> {
    /**
     * Holds the view lifecycle owner that already has the result observer, so that owner is not
     * registered twice.
     */
    private var observedOwner: LifecycleOwner? = null

    override fun invoke(state: SignInState) {
        when (state) {
            is SignInState.Error -> {
                loginFragment.parentFragmentManager.replaceFragment(
                    R.id.activitySignInGoogleFragmentContainer,
                    ConfirmationFragment.Builder()
                        .addAcceptButton(PopBackStackAction(loginFragment))
                        .setTitle(loginFragment.stringProvider.getString(R.string.error_lwa_generic))
                        .build(),
                    "ConfirmationFragment",
                    true,
                )
            }
            is SignInState.GoogleSigInSuccess -> {
                loginFragment.googleSignInViewModel.signIn(loginFragment.requireContext(), state.user)
            }
            SignInState.Idle -> {
                if (loginFragment.parentFragmentManager.backStackEntryCount == 0) {
                    loginFragment.requireActivity().finish()
                } else {
                    loginFragment.parentFragmentManager.popBackStack()
                }
                // This runs after the pop or finish above, so a cancel can both leave this screen
                // and open home.
                if (loginFragment.launchHomeOnCancel) {
                    loginFragment.navigateToMain()
                }
            }
            SignInState.Loading -> {
                loginFragment.navigateToMain()
            }
        }
        val owner = loginFragment.viewLifecycleOwner
        // A recreated fragment view brings a new owner. The identity check registers an observer
        // then and skips otherwise, so each view gets one.
        if (observedOwner !== owner) {
            observedOwner = owner
            loginFragment.googleSignInViewModel.result.observeEvent(
                owner,
                SignInNavigationHandler(loginFragment),
            )
        }
    }
}

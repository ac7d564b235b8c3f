package app.ui.player

import android.view.View
import app.login.google.SignInState
import com.milevo.app.login.GoogleLoginFragment
import viewmodel.Event2

/**
 * The Google sign-in screen's third button (kind 3, the only kind this screen gives): leaves the
 * sign-in. While the account picker's sign-in is in progress it goes on to the app (Loading),
 * else the screen closes (Idle, and the app's start with launch_home_on_cancel). The in-progress
 * flag is cleared and the Google account signed out.
 */
class ActionClickListener(private val loginFragment: GoogleLoginFragment, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        val viewModel = loginFragment.googleSignInViewModel
        // The flag is read before it is cleared, so it alone chooses Loading over Idle.
        if (viewModel.keyValuePairStorage.getBoolean("google_signin_in_in_progress", false)) {
            viewModel._state.value = Event2(SignInState.Loading)
        } else {
            viewModel._state.value = Event2(SignInState.Idle)
        }
        viewModel.keyValuePairStorage.putBoolean("google_signin_in_in_progress", false)
        viewModel.googleSignInManager.signOut2()
    }
}

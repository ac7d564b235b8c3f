/*
 * Takes a DevicePairingWelcome, starts DevicePairingActivity with it from the login fragment's
 * context, then finishes the fragment's host activity.
 */
package app.login.google

import com.milevo.android.data.model.DevicePairingWelcome
import com.milevo.app.login.GoogleLoginFragment
import com.milevo.tvapp.view.devicepairing.DevicePairingActivity

class DevicePairingWelcomeHandler(private val loginFragment: GoogleLoginFragment) :
    Function1<DevicePairingWelcome, Unit> {
    override fun invoke(welcome: DevicePairingWelcome) {
        DevicePairingActivity.start(loginFragment.requireContext(), welcome)
        loginFragment.requireActivity().finish()
    }
}

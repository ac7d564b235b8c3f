/*
 * Runs the anonymous sign-in screen as a ScreenController. Attaching opens the language selection
 * activity. Showing puts an AnonymousQrFragment into the given container and adds it to the back
 * stack. Hiding ends any Google session left over, through the shared GoogleSignInManager, and
 * releasing does nothing.
 */
package app.login.google

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.playback.preload.ScreenController
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.milevo.tvapp.view.devicepairing.LanguageSelectionActivity
import app.core.replaceFragment
import anonymous.AnonymousQrFragment

class AnonymousAuthNavigator(
    private val googleSignInManager: GoogleSignInManager,
) : ScreenController {

    override fun onAttach(context: Context) {
        LanguageSelectionActivity.start(context, true)
    }

    /**
     * Signs out of Google when an account is still signed in.
     */
    override fun onHide() {
        if (GoogleSignIn.getLastSignedInAccount(googleSignInManager.appContext) != null) {
            // Checking first means a sign-in client is built only when there is an account to sign
            // out, since signOut2 creates a new client each time.
            googleSignInManager.signOut2()
        }
    }

    override fun onRelease() {
    }

    override fun onShow(context: Context, fragmentManager: FragmentManager, containerId: Int) {
        fragmentManager.replaceFragment(
            containerId,
            AnonymousQrFragment(),
            "AnonymousQrFragment",
            true,
        )
    }
}

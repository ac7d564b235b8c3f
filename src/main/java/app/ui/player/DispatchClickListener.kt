package app.ui.player

import android.view.View
import app.login.google.PostalCodeSetFragment

/**
 * The postal-code step's cancel: back to the sign-in screen, signed out of Google
 * (PostalCodeSetFragment.navigateBack).
 */
class DispatchClickListener(private val fragment: PostalCodeSetFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.navigateBack()
    }
}

/*
 * Callbacks through which GoogleSignInManager reports account data or an error message.
 */
package app.login.google

import com.milevo.android.data.model.GoogleUserData

interface GoogleSignInListener {
    fun onSignInSuccess(googleUserData: GoogleUserData)
    fun onSignInError(errorMessage: String)
}

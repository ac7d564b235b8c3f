/*
 * States the Google sign-in screen can be in; success carries the account and error carries a
 * message.
 */
package app.login.google

import com.milevo.android.data.model.GoogleUserData

sealed class SignInState {
    object Idle : SignInState()
    object Loading : SignInState()
    data class GoogleSigInSuccess(val user: GoogleUserData) : SignInState()
    data class Error(val error: String) : SignInState()
     }

/*
 * The sign-in outcomes delivered through GoogleSignInViewModel's result LiveData; RequestZipCode
 * carries user data that still lacks a postal code.
 */
package app.login.google

import com.milevo.android.data.model.GoogleUserData

sealed class SignInEvent {

    data class DeviceLinkSuccess(
        val user: GoogleUserData,
    ) : SignInEvent()

    data class Error(
        val error: Throwable,
    ) : SignInEvent()

    data class RequestZipCode(
        val user: GoogleUserData,
    ) : SignInEvent()

    object BackNavigation : SignInEvent()

}

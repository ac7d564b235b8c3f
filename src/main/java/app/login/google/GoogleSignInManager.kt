package app.login.google

import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.milevo.android.data.model.GoogleUserData
import app.network2.ClientInfo

class GoogleSignInManager(
    val appContext: Context,
    private val deviceSpecProvider: ClientInfo,
) {
    private val tag: String = GoogleSignInManager::class.java.simpleName
    var listener: GoogleSignInListener? = null

    private val webClientId =
        "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com"

    /**
     * Missing account fields become empty strings, so name, id, email and token are never null;
     * postalCode always starts null.
     */
    fun GoogleSignInAccount.toUserData() = GoogleUserData(
        name = this.displayName ?: "",
        postalCode = null,
        userId = this.id ?: "",
        email = this.email ?: "",
        accessToken = this.idToken ?: "",
        deviceCode = deviceSpecProvider.device.deviceId,
        model = deviceSpecProvider.device.deviceType,
        version = "2.40.3",
        socialType = "google"
    )

    fun createSignInClient(): GoogleSignInClient {
        // requestIdToken with the web client id makes the account carry an ID token for the
        // backend; requestEmail adds the email.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(webClientId)
            .requestEmail()
            .build()

        return GoogleSignIn.getClient(appContext, gso)
    }

    /**
     * The account picker's answer (the result the sign-in activity gets): the account's data goes
     * to the listener, a cancel or a failure its message.
     */
    fun handleSignInResult(data: Intent) {
        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
        if (task.isSuccessful) {
            listener?.onSignInSuccess(task.result.toUserData())
        } else {
            listener?.onSignInError(task.exception?.message ?: "")
        }
    }

    fun signOut2() {
        // A new client is built for sign-out, using the same options as sign-in.
        createSignInClient().signOut()
    }

}

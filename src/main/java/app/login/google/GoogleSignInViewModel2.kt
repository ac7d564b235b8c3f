/*
 * Extends the Google sign-in view model with a one-shot state stream that the screen observes.
 * Google sign-in results arrive through the listener in signInCallback, and each result is wrapped
 * in an Event2 and posted to _state. On error the listener also clears the stored in-progress flag
 * and stops loading. A success only posts the account and leaves loading unchanged.
 */
package app.login.google

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.network2.ClientInfo
import app.prefs.AppPreferences
import app.secureaccess.SecureAccessRepository
import app.streams.StreamProvider
import addon.dao.UserStore
import com.milevo.android.data.model.GoogleUserData
import com.milevo.android.data.model.Service
import logging.Logger2
import api.FulfillmentApi
import usecase.DevicePairingWelcomeUseCase
import viewmodel.Event2

class GoogleSignInViewModel2(
    @JvmField val scheduler: StreamProvider,
    securityManager: SecureAccessRepository,
    private val userApi: FulfillmentApi,
    private val userDao: UserStore,
    @JvmField val keyValuePairStorage: AppPreferences,
    private val logger: Logger2,
    @JvmField val googleSignInManager: GoogleSignInManager,
    @JvmField val getDevicePairingWelcomeUseCase: DevicePairingWelcomeUseCase,
    @JvmField val service: Service,
    @JvmField val deviceSpecProvider: ClientInfo
) : GoogleSignInViewModel(scheduler, securityManager, userApi, userDao, keyValuePairStorage, logger, googleSignInManager) {

    /** Set while the Google account picker is open (the sign-in button's click). */
    var inProgress = false

    /**
     * Mutable backing stream; callers outside the class read the read-only state view instead.
     */
    val _state = MutableLiveData<Event2<SignInState>>()
    val state: LiveData<Event2<SignInState>> = _state

    /**
     * Assigning _state.value requires the main thread, so the manager must call these methods
     * there.
     */
    @JvmField val signInCallback = object : GoogleSignInListener {
        override fun onSignInSuccess(data: GoogleUserData) {
            _state.value = Event2<SignInState>(SignInState.GoogleSigInSuccess(data))
        }

        override fun onSignInError(error: String) {
            // Clears the stored flag so a later sign-in attempt is not treated as still running.
            keyValuePairStorage.putBoolean("google_signin_in_in_progress", false)
            _state.value = Event2<SignInState>(SignInState.Error(error))
            setLoading(false)
        }
    }
}

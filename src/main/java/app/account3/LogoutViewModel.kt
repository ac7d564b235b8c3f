/*
 * Runs logout: the device is unpaired on the backend, then local state is cleared, and the outcome
 * is published through result for a view to observe. The subscription is registered through
 * DisposableViewModel's addDisposable.
 */
package app.account3

import app.device.UnpairDeviceUseCase
import app.setup.DisposableSourcesManager
import app.locale.ContextInitializer
import contract.UserProvider
import app.streams.StreamProvider
import logging.Logger2
import app.analytics2.AnalyticsTracker
import app.playback.preload.ScreenController
import viewmodel.DisposableViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import android.content.Context
import app.streams.applySchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy

class LogoutViewModel(val unpairDeviceUseCase: UnpairDeviceUseCase,
                      val appStateManager: DisposableSourcesManager,
                      val flavorStoreLogoutCompletableProvider: ContextInitializer,
                      val userProvider: UserProvider,
                      val scheduler: StreamProvider, val logger: Logger2,
                      val analyticsManager: AnalyticsTracker,
                      val loginHandler: ScreenController
) : DisposableViewModel(logger) {

    /**
     * The first value is true once the attempt has ended either way, and the second tells whether
     * it succeeded. It is null until logout finishes.
     */
    val _result: MutableLiveData<Pair<Boolean, Boolean>> = MutableLiveData()
    val result: LiveData<Pair<Boolean, Boolean>> = _result

    /**
     * Unlinks this device from the account on the backend, then clears the app's stored state.
     * result gets (true, true) once both are done, (true, false) when either failed (the error is
     * logged and shown).
     */
    fun logout(context: Context) {
        // andThen starts clearState only after unpairing completes, so a failed unpair leaves
        // local state as it was. On success, analytics are flushed before result is posted.
        addDisposable(
            unpairDeviceUseCase.execute()
                .andThen(appStateManager.clearState(context))
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = {
                        logger.logException(it)
                        showError(it)
                        _result.value = true to false
                    },
                    onComplete = {
                        analyticsManager.flush()
                        _result.value = true to true
                    }
                )
        )
    }
}

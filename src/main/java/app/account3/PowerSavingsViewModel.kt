/*
 * Holds what the power savings screen needs (scheduler, AppPreferences, logger, a session timeout
 * manager) and the switch state as LiveData.
 */
package app.account3

import app.streams.StreamProvider
import app.session.SessionTimeoutManager
import app.prefs.AppPreferences
import logging.Logger2
import viewmodel.DisposableViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class PowerSavingsViewModel(val scheduler: StreamProvider, val deadManHandler: SessionTimeoutManager, val keyValuePairStorage: AppPreferences,
                            val logger: Logger2): DisposableViewModel(logger){
    /**
     * Written by PowerSavingsToggleHandler; the screen observes enabledStateLive.
     */
    val enabledState: MutableLiveData<Boolean> = MutableLiveData()


    val enabledStateLive: LiveData<Boolean> = enabledState
}

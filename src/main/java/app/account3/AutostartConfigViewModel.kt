/*
 * Holds what the autostart screen reads through (scheduler, AppPreferences, the carrier config use
 * case, logger) and the switch state as LiveData.
 */
package app.account3

import app.streams.StreamProvider
import app.prefs.AppPreferences
import usecase.GetAutostartConfigUseCase as GetAutostartCarrierConfigUseCase
import logging.Logger2
import viewmodel.DisposableViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class AutostartConfigViewModel(
    val scheduler: StreamProvider,
    val keyValuePairStorage: AppPreferences,
    val getAutostartCarrierConfigUseCase: GetAutostartCarrierConfigUseCase,
    val logger: Logger2
): DisposableViewModel(logger) {
    /**
     * Written by AutostartToggleHandler; the screen observes the read-only view below.
     */
    val autostartEnabled: MutableLiveData<Boolean> = MutableLiveData()

    val autostartEnabledLive: LiveData<Boolean> = autostartEnabled
}

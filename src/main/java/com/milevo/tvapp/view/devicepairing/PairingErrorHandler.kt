/*
 * Routes pairing failures: a pairing-time overrun posts PairingAction.Empty, which
 * ViewStateObserver turns into a return to language selection, and every other error goes to the
 * view model's showError.
 */
package com.milevo.tvapp.view.devicepairing

import com.milevo.domain.usecase.device.CheckPairingUseCase
import pairing.CheckDevicePairingViewModel
import viewmodel.Event

class PairingErrorHandler(
    private val viewModel: CheckDevicePairingViewModel
): (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        if (throwable is CheckPairingUseCase.ExceedPairingTime) {
            viewModel.actionEvents.postValue(Event(PairingAction.Empty))
        } else {
            viewModel.showError(throwable)
        }
    }
}

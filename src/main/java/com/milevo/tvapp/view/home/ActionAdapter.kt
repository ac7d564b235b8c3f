/*
 * Adapts the PIN view model's confirmation callback to the command's onPINConfirmed.
 */
package com.milevo.tvapp.view.home

import app.norvaren.ConfirmPinViewModel

class ActionAdapter(private val action: HomeActivityCoordinator.Command.OpenPinConfirmation) : ConfirmPinViewModel.OnPinConfirmedListener {
    override fun onConfirmed() {
        action.onPINConfirmed()
    }
}

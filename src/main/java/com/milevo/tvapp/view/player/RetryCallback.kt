package com.milevo.tvapp.view.player

import app.norvaren.ConfirmPinViewModel

/**
 * Forwards a PIN confirmation to the open-PIN action's callback.
 * Implements the interface for receiving PIN confirmation events.
 */
class RetryCallback(
    private val callback: PlayerCoordinator.PlayerAction.OpenPINConfirmation
) : ConfirmPinViewModel.OnPinConfirmedListener {

    /**
     * Only relays the confirmation and adds no logic of its own.
     */
    override fun onConfirmed() {
        callback.onPINConfirmed()
    }
}

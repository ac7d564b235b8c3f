package com.milevo.tvapp.view.player

/**
 * Closes the exit confirmation with a negative result.
 */
class DismissPinAction(
    private val callback: PlayerCoordinator.PlayerAction.ExitAppConfirmation
) : () -> Unit {

    override fun invoke() {
        // Always reports false, so the confirmation counts as declined.
        callback.onDialogClosed(false)
    }
}

package com.milevo.tvapp.view.player

import com.milevo.tvapp.playback.PlaybackEvent

/**
 * Handles a PIN confirmation command by running its callback and clearing
 * the player UI through the coordinator.
 */
class PlaybackClosedHandler(
    private val callback: PlaybackEvent.PlaybackCommand.ConfirmPin,
    private val fragment: PlayerFragment
) : () -> Unit {

    override fun invoke() = with(fragment) {
        // The command's callback runs before the UI is cleared with openPiloto and PIN dismissal.
        callback.onConfirmedPIN()

        playerCoordinator.dispatch(
            PlayerCoordinator.PlayerAction.ClearUi(openPiloto = true, dismissPIN = true)
        )
    }
}

package com.milevo.tvapp.view.player

/**
 * Handles the action to resolve the playback state when the user accepts
 * an exit playback confirmation dialog.
 */
class ResolvePlaybackStateAction(
    private val coordinator: PlayerCoordinator,
    private val callback: PlayerCoordinator.PlayerAction.ShowExitPlaybackConfirmation
) : () -> Unit {

    override fun invoke() {
        // Freemium-blocked playback goes back to the player instead of being dismissed.
        val exitAction =
            if (coordinator.playbackManager.isFreemiumBlocked()) {
                // Return to player
                PlayerCoordinator.PlayerAction.PlaybackExitAction.ReturnToPlayerAction
            } else {
                PlayerCoordinator.PlayerAction.PlaybackExitAction.DismissPlaybackAction
            }

        // The exit action is dispatched before the dialog's onAccept runs.
        coordinator.dispatch(exitAction)
        callback.onAccept()
    }
}

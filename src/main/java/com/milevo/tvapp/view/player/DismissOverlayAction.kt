package com.milevo.tvapp.view.player

/**
 * Dispatches a stop-playback action to the coordinator.
 */
class DismissOverlayAction(
    private val coordinator: PlayerCoordinator
) : () -> Unit {

    /**
     * Stops playback rather than dismissing it or returning to the player.
     */
    override fun invoke() {
        coordinator.dispatch(
            PlayerCoordinator.PlayerAction.PlaybackExitAction.StopPlaybackAction
        )
    }
}

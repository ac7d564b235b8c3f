/*
 * Resets playback on the coordinator's current player when it is a LivePlaybackControl; any other
 * player is left alone.
 */
package app.player.handlers

import com.milevo.tvapp.view.player.PlayerCoordinator
import playback.LivePlaybackControl

class StopPlayerPanelAction(private val coordinator: PlayerCoordinator) : () -> Unit {
    override fun invoke() {
        val player = coordinator.playbackManager.currentPlayer
        if (player is LivePlaybackControl) {
            player.resetPlayback()
        }
    }
}

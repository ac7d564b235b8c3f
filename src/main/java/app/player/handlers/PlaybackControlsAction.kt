package app.player.handlers

import com.milevo.tvapp.view.player.PlayerCoordinator
import events.AppEvents
import events.EventBus

class PlaybackControlsAction(private val coordinator: PlayerCoordinator) : () -> Unit {
    override fun invoke() {
        coordinator.playbackManager.tuneToLastChannel()
        // Shows the app's own UI again, animated, after tuning back to the last channel.
        EventBus.post(AppEvents.AdStateEvent(true, true))
    }
}

package app.player.handlers

import com.milevo.tvapp.view.player.PlayerCoordinator
import app.viewmodel.AppEvents
import app.viewmodel.EventBus

class PlaybackControlsAction(private val coordinator: PlayerCoordinator) : () -> Unit {
    override fun invoke() {
        coordinator.playbackManager.tuneToLastChannel2()
        // Posts a channels refresh after tuning back to the last channel.
        EventBus.post(AppEvents.ChannelsRefresh(true, true))
    }
}

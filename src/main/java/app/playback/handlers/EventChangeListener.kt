package app.playback.handlers

import com.milevo.android.data.model.Event
import com.milevo.tvapp.playback.PlaybackManager
import playback.LivePlaybackControl

// Called when event changes - updates live player with new event
class EventChangeListener(
    private val playbackManager: PlaybackManager,
) : (Event) -> Unit {
    /**
     * Does nothing when the current player is not a LivePlaybackControl.
     */
    override fun invoke(event: Event) {
        (playbackManager.currentPlayer as? LivePlaybackControl)?.updateEvent(event)
    }
}

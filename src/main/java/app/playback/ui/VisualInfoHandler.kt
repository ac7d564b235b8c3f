package app.playback.ui

import com.milevo.tvapp.playback.PlaybackEvent

/**
 * Hands every state update to handlePlaybackManagerVisualInfo for dispatch.
 */
class VisualInfoHandler(private val viewModel: PlaybackViewModel) : (PlaybackEvent.StateUpdate) -> Unit {
    override fun invoke(p1: PlaybackEvent.StateUpdate) {
        with(viewModel) {
            handlePlaybackManagerVisualInfo(p1)
        }
    }
}

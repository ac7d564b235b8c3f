package app.playback.ui

import com.milevo.tvapp.playback.PlaybackManagerAction

/**
 * Hands every VisualInfo to handlePlaybackManagerVisualInfo for dispatch.
 */
class VisualInfoHandler(private val viewModel: PlaybackViewModel) : (PlaybackManagerAction.VisualInfo) -> Unit {
    override fun invoke(p1: PlaybackManagerAction.VisualInfo) {
        with(viewModel) {
            handlePlaybackManagerVisualInfo(p1)
        }
    }
}

/*
 * Passes the deep link outcome, with the manager, to PlaybackManager.tuneToDefaultOnFailure.
 */
package app.playback.handlers

import com.milevo.tvapp.playback.PlaybackManager

// Called when deep link handling completes
class DeepLinkHandledAction(
    private val playbackManager: PlaybackManager,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        PlaybackManager.tuneToDefaultOnFailure(playbackManager, success)
    }
}

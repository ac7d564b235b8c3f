/*
 * Forwards the boolean outcome and the playback manager to the static tuneToDefaultOnFailure
 * helper.
 */
package app.playback.handlers

import com.milevo.tvapp.playback.PlaybackManager

class DeepLinkResultHandler(private val playbackManager: PlaybackManager) : (Boolean) -> Unit {
    override fun invoke(booleanValue: Boolean) {
        PlaybackManager.tuneToDefaultOnFailure(playbackManager, booleanValue)
    }
}

/*
 * Passes the deep-link boolean result, with the playback manager, to the static
 * tuneToDefaultOnFailure helper.
 */
package app.playback.handlers

import com.milevo.tvapp.playback.PlaybackManager

class DeepLinkResultCallback(private val playbackManager: PlaybackManager) : (Boolean) -> Unit {
    override fun invoke(booleanValue: Boolean) {
        PlaybackManager.tuneToDefaultOnFailure(playbackManager, booleanValue)
    }
}

/*
 * Plays the channel manager's fallback channel with the flag set to true, and does nothing when no
 * fallback is available.
 */
package app.playback.handlers

import com.milevo.tvapp.playback.PlaybackManager

class PlayFallbackChannel(private val manager: PlaybackManager) : () -> Unit {
    override fun invoke() {
        manager.channelManager.fallbackChannel()?.apply {
            manager.playChannel(this, true)
        }
    }
}

/*
 * Sends an ad playback error's message to the manager's logger at error level, tagged
 * PlaybackManager.
 */
package app.playback.handlers

import com.milevo.tvapp.playback.PlaybackManager
import logging.Logger2

class AdErrorLogger(private val manager: PlaybackManager) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        manager.logger.log("PlaybackManager", "AdPlaybackError: ${error.message}", Logger2.LogLevel.ERROR)
    }
}

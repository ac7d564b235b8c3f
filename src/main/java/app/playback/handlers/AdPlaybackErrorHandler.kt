/*
 * Logs an ad player failure at error level and releases the ad player it was built with.
 */
package app.playback.handlers

import androidx.media3.exoplayer.ExoPlayer
import com.milevo.tvapp.playback.PlaybackManager
import logging.Logger2

// Error handler for ad player errors
class AdPlaybackErrorHandler(
    private val playbackManager: PlaybackManager,
    private val player: ExoPlayer
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        playbackManager.logger.log2(
            "PlaybackManager",
            "AdPlaybackError: ${error.message}",
            Logger2.LogLevel.ERROR
        )
        // Releases the same player passed in at construction, not whatever the manager currently
        // holds.
        player.release()
    }
}

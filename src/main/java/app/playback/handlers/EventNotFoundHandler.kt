/*
 * Logs a warning naming the missing event id and the error message, then reports false through the
 * callback.
 */
package app.playback.handlers

import com.milevo.tvapp.playback.PlaybackManager
import logging.Logger2

// Error handler for when event is not found
class EventNotFoundHandler(
    private val playbackManager: PlaybackManager,
    private val eventId: String,
    private val callback: (Boolean) -> Unit
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        playbackManager.logger.log2(
            "PlaybackManager",
            "event with eventId: $eventId not found - ${error.message}",
            Logger2.LogLevel.WARN
        )
        // The callback always receives false here, and only after the warning is written.
        callback(false)
    }
}

/*
 * Error callback for a channel lookup by code: it logs the code that failed without the
 * throwable's details, then reports false to the result callback.
 */
package app.playback.handlers

import com.milevo.tvapp.playback.PlaybackManager
import logging.Logger2

class ChannelLookupErrorHandler(
    private val playbackManager: PlaybackManager,
    private val channelCode: String,
    private val onResult: (Boolean) -> Unit
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Logger2.log(
            playbackManager.logger,
            "PlaybackManager",
            "error getting channel by code '$channelCode'",
            null
        )
        onResult(false)
    }
}

/*
 * Logs a play-request failure's message through the manager's logger under a fixed tag.
 */
package com.milevo.tvapp.playback

class PlayRequestErrorHandler(
    val manager: PlaybackManager
) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        manager.logger.log2(
            "PlaybackManager",
            "startTimeshift() playRequestDisposable: ${e.message}"
        )
    }
}

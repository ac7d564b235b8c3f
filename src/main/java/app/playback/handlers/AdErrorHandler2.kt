/*
 * Error callback for an ad fetch: it logs the failure through the playback manager's logger, posts
 * an ad-state event and then completes the caller's flow.
 */
package app.playback.handlers

import com.milevo.tvapp.playback.PlaybackManager
import events.AppEvents
import events.EventBus
import logging.Logger2

class AdErrorHandler2(
    private val playbackManager: PlaybackManager,
    private val onComplete: (String?) -> Unit
) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        Logger2.log(
            playbackManager.logger,
            "PlaybackManager",
            "Error retrieving ad: ${error?.localizedMessage}",
            null
        )
        EventBus.post(AppEvents.AdStateEvent(true, true))
        // Reports completion with null in place of an ad value.
        onComplete(null)
    }
}

/*
 * Invoking it tells its PlaybackManager, through onAdCompletedOrFinished, that an ad has ended.
 */
package com.milevo.tvapp.playback

class AdCompletionAction(private val manager: PlaybackManager) : Function0<Unit> {
    override fun invoke() {
        manager.onAdCompletedOrFinished()
    }
}

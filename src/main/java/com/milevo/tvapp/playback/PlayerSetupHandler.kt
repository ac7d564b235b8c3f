/*
 * Handles the playback URL resolved for an ad. A null URL runs the no-source callback and nothing
 * else. A URL gets an ad player from the factory, and the player view is shown. The ad player is
 * then installed as the manager's current player inside an AutoReleasePlaybackManager, and finally
 * bound to the view.
 */
package com.milevo.tvapp.playback

import app.playback.handlers.ActionWrapper
import app.playback.handlers.AdErrorLogger
import playback.AutoReleasePlaybackManager

class PlayerSetupHandler(
    val onNoSource: () -> Unit,
    val manager: PlaybackManager
) : (String?) -> Unit {

    override fun invoke(playbackUrl: String?) {
        if (playbackUrl == null) {
            onNoSource.invoke()
        } else {
            // The same handlers object goes to both the ad player and its
            // AutoReleasePlaybackManager wrapper.
            val currentPlayerHandlers = manager.buildPlayerBuilder()
            val ads = manager.playerFactory.createAdPlayer(currentPlayerHandlers, playbackUrl)
            val currentPlayerView2 = manager.playerView
            if (currentPlayerView2 != null) {
                PlaybackManager.showView(manager, currentPlayerView2)
            }
            // onNoSource is handed on, wrapped in ActionWrapper, together with an AdErrorLogger
            // tied to this manager.
            PlaybackManager.replacePlayer(manager,
                AutoReleasePlaybackManager(
                    ads,
                    currentPlayerHandlers,
                    ActionWrapper(onNoSource),
                    AdErrorLogger(manager),
                    manager.logger
                )
            )
            // The view is bound only after the manager's player has been replaced.
            val currentPlayerView3 = manager.playerView
            if (currentPlayerView3 != null) {
                currentPlayerView3.setPlayer(ads)
            }
            // the debug view is looked up but not attached to the player
            val currentDebugView2 = manager.debugView
        }
    }
}

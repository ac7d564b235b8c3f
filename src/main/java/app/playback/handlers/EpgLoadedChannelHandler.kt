package app.playback.handlers

import com.milevo.tvapp.playback.PlaybackManager
import app.playback.preload.EpgStateHolder

/**
 * Reloads events for the currently playing channel once the EPG status becomes
 * [EpgStateHolder.EpgStatus.EPG_LOADED].
 */
class EpgLoadedChannelHandler(private val manager: PlaybackManager) : (EpgStateHolder.EpgStatus) -> Unit {

    override fun invoke(epgStatus: EpgStateHolder.EpgStatus) {
        // Other statuses are ignored, so events reload only once EPG is loaded.
        if (epgStatus == EpgStateHolder.EpgStatus.EPG_LOADED) {
            // With no current channel there is nothing to reload.
            val currentChannel = manager.getCurrentChannel() ?: return
            manager.tvEventManager.subscribe(currentChannel)
        }
    }
}

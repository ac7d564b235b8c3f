package app.playback.handlers

import com.milevo.android.data.model.Channel
import com.milevo.tvapp.playback.PlaybackManager
import playback.AutoReleasePlaybackManager

// Called when ad load completes - either no ad or ad ready to play
// If no ad: starts player setup directly
// If ad: builds ads loader and shows ad player
class PlayerStartAction(
    private val playbackManager: PlaybackManager,
    private val channel: Channel
) : (String?) -> Unit {
    override fun invoke(adTag: String?) {
        // A null tag means no ad, so content starts at once.
        if (adTag == null) {
            PlayerSetupAction(playbackManager, channel).invoke()
        } else {
            val adsLoader = playbackManager.buildPlayerBuilder()
            val adPlayer = playbackManager.playerFactory.createAdPlayer(adsLoader, adTag)
            playbackManager.playerView?.also {
                PlaybackManager.showView(playbackManager, it)
            }
            playbackManager.playerView?.player = adPlayer
            // PlayerReleaseAction, passed as releasePlayer, starts this channel's content once the
            // ad player is released; ad errors go to AdPlaybackErrorHandler instead.
            PlaybackManager.replacePlayer(playbackManager,
                AutoReleasePlaybackManager(
                    player2 = adPlayer,
                    drmSession = adsLoader,
                    onReleased = PlayerReleaseAction(adPlayer, playbackManager, channel),
                    onFailure = AdPlaybackErrorHandler(playbackManager, adPlayer),
                    logger = playbackManager.logger
                )
            )
        }
    }
}

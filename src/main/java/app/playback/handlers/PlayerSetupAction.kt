/*
 * Replaces the current player with a new live-content player for one channel and starts it. It
 * releases the old player, gives the channel to npawHelper, builds the player through
 * playerFactory, attaches it to the view, and wraps it in LivePlaybackControl via replacePlayer
 * before playing.
 */
package app.playback.handlers

import com.milevo.android.data.model.Channel
import com.milevo.player.PlayerFactory
import com.milevo.tvapp.playback.PlaybackManager
import playback.LivePlaybackControl

// Sets up the content player for the channel, after an ad or when there is none
// Creates player via PlayerFactory and starts playback
class PlayerSetupAction(
    private val playbackManager: PlaybackManager,
    private val channel: Channel
) : () -> Unit {
    override fun invoke() {
        // The old player is released before the new one is created; when none is set, this step is
        // skipped.
        playbackManager.currentPlayer?.release()
        playbackManager.npawHelper.setContent(channel, false)
        // The logo token flag comes from canPlay for this channel id, and the ads loader comes
        // from buildPlayerBuilder.
        val newPlayer = playbackManager.playerFactory.createPlayer(
            request = PlayerFactory.PlaybackRequest.ChannelRequest(channel),
            useLogoToken = playbackManager.getUserCapabilities().canPlay(channel.id),
            adsLoader = playbackManager.buildPlayerBuilder()
        )
        playbackManager.playerView?.player = newPlayer
        playbackManager.playerView?.also {
            PlaybackManager.showView(playbackManager, it)
        }
        PlaybackManager.replacePlayer(playbackManager,
            LivePlaybackControl(
                player = newPlayer,
                channel = channel,
                npawHelper = playbackManager.npawHelper,
                subject = playbackManager.playerStateSubject,
                scheduler = playbackManager.scheduler,
                userProvider = playbackManager.userProvider,
                logger = playbackManager.logger
            )
        )
        // Runs after replacePlayer, so play reaches whichever player that call left as current.
        playbackManager.currentPlayer?.play()
    }
}

/*
 * Wraps a player that tears itself down as soon as playback goes idle, ends or errors, and reports
 * this through onReleased. Its playback controls do nothing, and its timeline is always empty.
 * Errors reach onFailure through the base class's listener, while this class's own listener
 * releases the player, so a failure triggers both callbacks.
 */
package playback

import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ads.AdsLoader
import com.milevo.tvapp.playback.Timeline
import androidx.media3.common.Player
import logging.Logger2

class AutoReleasePlaybackManager(
    private val player2: ExoPlayer,
    private val drmSession: AdsLoader,
    private val onReleased: () -> Unit,
    private val onFailure: (Throwable) -> Unit,
    logger: Logger2
) : PlaybackManager2(player2, logger) {
    // Releases the player as soon as it goes idle, ends or fails.
    private val listener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                ExoPlayer.STATE_IDLE,
                ExoPlayer.STATE_ENDED -> {
                    // Only the player is released here; drmSession and the base listener are
                    // released only by release().
                    player2.release()
                    onReleased()
                }

                else -> {
                    // no-op
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            player2.release()
            onReleased()
        }
    }

    init {
        player2.addListener(listener)
    }


    override fun play() {

    }

    override fun pause() {

    }

    override fun stop() {

    }


    override fun onReady() {

    }
    override fun onEnded() {

    }

    override fun onBufferingChanged(buffering: Boolean) {

    }

    override fun onError(error: PlaybackException) {
        onFailure.invoke(error)
    }

    override fun prepare() {

    }
    override fun clearQueue() {

    }
    override fun flush() {

    }
    override fun reset() {

    }
    override val playbackState: Timeline get() {
        return Timeline.EmptyTimeline
    }

    /**
     * drmSession goes first; the base class then clears buffering, removes its listener and
     * releases the player.
     */
    override fun release() {
        drmSession.release()
        super.release()
    }
}

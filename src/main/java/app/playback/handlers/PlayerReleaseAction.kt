package app.playback.handlers

import androidx.media3.exoplayer.ExoPlayer
import com.milevo.android.data.model.Channel
import com.milevo.tvapp.playback.PlaybackManager

// Called when ad player releases - starts real content player
// Chains to PlayerSetupAction to start actual playback
class PlayerReleaseAction(
    private val player: ExoPlayer,
    private val playbackManager: PlaybackManager,
    private val channel: Channel
) : () -> Unit {
    override fun invoke() {
        // The ad player is released before the content player is created, so the two are not held
        // at once.
        player.release()
        PlayerSetupAction(playbackManager, channel).invoke()
    }
}

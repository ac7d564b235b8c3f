/*
 * Plays the channel manager's current channel with the flag set to true, and does nothing when
 * there is no current channel.
 */
package app.playback.handlers

import com.milevo.tvapp.playback.PlaybackManager

class PlayCurrentChannel(private val manager: PlaybackManager) : () -> Unit {
    override fun invoke() {
        manager.channelManager.currentChannel()?.apply {
            manager.playChannel(this, true)
        }
    }
}

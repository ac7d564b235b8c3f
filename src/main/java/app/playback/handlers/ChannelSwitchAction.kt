/*
 * A deferred action that, when invoked, asks the playback manager to request the captured channel
 * by its name.
 */
package app.playback.handlers

import com.milevo.android.data.model.Channel
import com.milevo.tvapp.playback.PlaybackManager

class ChannelSwitchAction(
    private val playbackManager: PlaybackManager,
    private val channel: Channel
) : () -> Unit {
    override fun invoke() {
        PlaybackManager.requestChannelByName(playbackManager, channel.name)
    }
}

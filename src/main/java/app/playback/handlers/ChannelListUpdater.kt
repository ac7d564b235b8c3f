package app.playback.handlers

import com.milevo.android.data.model.Channel
import com.milevo.tvapp.playback.PlaybackManager
import events.AppEvents
import events.EventBus

// Updates channel list and optionally starts playback
class ChannelListUpdater(
    private val playbackManager: PlaybackManager,
) : (List<Channel>) -> Unit {
    /**
     * Always true, so every update tunes to the first channel and posts the ad state event.
     */
    private val showNotification: Boolean = true

    override fun invoke(channels: List<Channel>) {
        playbackManager.channelManager.updateChannels(channels)
        if (showNotification) {
            playbackManager.tuneToFirstChannel()
            EventBus.post(AppEvents.AdStateEvent(true))
        }
    }
}

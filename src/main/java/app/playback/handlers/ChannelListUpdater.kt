/*
 * Stores a new channel list in the channel manager, then tunes to the first channel and posts an
 * ad-state event.
 */
package app.playback.handlers

import com.milevo.android.data.model.ChannelListItem
import com.milevo.tvapp.playback.PlaybackManager
import events.AppEvents
import events.EventBus

// Updates channel list and optionally starts playback
class ChannelListUpdater(
    private val playbackManager: PlaybackManager,
) : (List<ChannelListItem>) -> Unit {
    /**
     * Fixed at true and never reassigned, so every update also tunes and posts the event.
     */
    private val showNotification: Boolean = true

    override fun invoke(channels: List<ChannelListItem>) {
        playbackManager.channelManager.updateChannelList(channels)
        if (showNotification) {
            playbackManager.tuneToFirstChannel()
            EventBus.post(AppEvents.AdStateEvent(true))
        }
    }
}

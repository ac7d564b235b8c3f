/*
 * Picks the channel to tune to after the confirmation dialog closes, from the playing and focused
 * indexes, and plays it along with an ad-state event.
 */
package app.playback.handlers

import com.milevo.tvapp.playback.PlaybackManager
import events.AppEvents
import events.EventBus

// Called after confirmation dialog to auto-tune to next channel
// Determines next channel based on current playing/focused index
class NextChannelAction(
    private val playbackManager: PlaybackManager,
) : () -> Unit {
    override fun invoke() {
        val manager = playbackManager.channelManager
        val currentPlayingIndex = manager.playingIndex
        // No channel playing (index -1) falls back to the first channel.
        val nextChannel = if (currentPlayingIndex == -1) {
            manager.channelAt(0)
        } else {
            val currentFocusedIndex = manager.focusedIndex
            // The sign of diff sets the direction: playing 3 and focused 5 gives channelAt(6),
            // playing 3 and focused 1 gives channelAt(0), and equal indexes give channelAt(0).
            val diff = currentFocusedIndex - currentPlayingIndex
            when {
                diff > 0 -> manager.channelAt(currentFocusedIndex + 1)
                diff < 0 -> manager.channelAt(currentFocusedIndex - 1)
                else -> manager.channelAt(0)
            }
        }
        // A null result from channelAt skips both playback and the event.
        nextChannel?.also {
            playbackManager.playChannel(it)
            EventBus.post(AppEvents.AdStateEvent(true))
        }
    }
}

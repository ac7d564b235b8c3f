package app.playback.seek

import app.streams.StreamProvider
import com.milevo.tvapp.playback.PlaybackEvent
import media.PlayerWrapper
import subjects.EventSubject

/**
 * Seeker whose end-of-content handling is supplied by the caller.
 */
class CallbackSeeker(
    player: PlayerWrapper,
    scheduler: StreamProvider,
    subject: EventSubject<PlaybackEvent>,
    private val onEndAction: () -> Unit
) : PlaybackSeeker(player, scheduler, subject) {
    /**
     * Unlike EventSeeker, this does not call reset; the action decides what follows.
     */
    override fun onEnd() {
        onEndAction.invoke()
    }
}

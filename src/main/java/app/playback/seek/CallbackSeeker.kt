/*
 * Uses PlaybackSeeker's skip and stepping behaviour unchanged, except that reaching the end bound
 * runs the onEndAction lambda given by the caller.
 */
package app.playback.seek

import app.streams.StreamProvider
import com.milevo.tvapp.playback.PlaybackEvent
import androidx.media3.exoplayer.ExoPlayer as PlayerWrapper
import io.reactivex.rxjava3.subjects.Subject as EventSubject

class CallbackSeeker(
    player: PlayerWrapper,
    scheduler: StreamProvider,
    subject: EventSubject<PlaybackEvent>,
    private val onEndAction: () -> Unit
) : PlaybackSeeker(player, scheduler, subject) {
    override fun onEnd() {
        onEndAction.invoke()
    }
}

/*
 * Binds seeking to one timeshifted event: the start bound is measured from the event's begin time
 * against the player's live offset, and reaching either bound resets the seeker.
 */
package app.playback.seek

import app.streams.StreamProvider
import com.milevo.android.data.model.Event
import com.milevo.tvapp.playback.PlaybackEvent
import androidx.media3.exoplayer.ExoPlayer as PlayerWrapper
import io.reactivex.rxjava3.subjects.Subject as EventSubject

class EventSeeker(
    player: PlayerWrapper,
    scheduler: StreamProvider,
    private val event: Event,
    private val subject: EventSubject<PlaybackEvent>
) : PlaybackSeeker(player, scheduler, subject) {

    override fun isAtStart(): Boolean {
        // Without a begin time the start is never reported as reached.
        val beginTime = event.beginTime ?: return false
        return player.getCurrentLiveOffset() >=
            System.currentTimeMillis() - beginTime.getTime() + getOffsetMs()
    }

    override fun onEnd() {
        subject.onNext(PlaybackEvent.ChannelEvent.OnTimeshiftEventFinished(event))
        reset()
    }

    override fun onStart() {
        player.seekTo(computeStartOffset())
        reset()
        player.setPlayWhenReady(true)
    }

    /**
     * Seeks to the duration minus the time elapsed since the event began. For example, a duration
     * of 3,600,000 ms and a start 1,200,000 ms ago give 2,400,000. No begin time gives 0.
     */
    fun computeStartOffset(): Long {
        return event.beginTime?.let { beginTime ->
            player.getDuration() -
                (
                    System.currentTimeMillis() -
                        beginTime.getTime()
                    )
        } ?: 0L
    }
}

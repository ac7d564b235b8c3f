/*
 * Turns skip presses into player seeks in two modes. A lone press jumps 10 s back or 20 s forward
 * and opens a 2-second window. A further press inside that window, or any press while stepping,
 * switches to stepping: playback pauses, a pending offset moves by a speed-table amount per press,
 * and a speed change is sent through the subject. One pending timer calls onTick a second after
 * the last step, which applies the remaining offset, resumes playback and resets all state.
 * Crossing isAtStart or isAtEnd, which subclasses may redefine, calls onStart or onEnd.
 */
package app.playback.seek

import android.util.SparseLongArray
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import app.streams.StreamProvider
import com.milevo.tvapp.playback.PlaybackEvent
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import androidx.media3.exoplayer.ExoPlayer as PlayerWrapper
import observers.CallbackObserver
import io.reactivex.rxjava3.core.Observable as ChannelSource
import rxutils.withScheduler
import androidx.media3.exoplayer.SeekParameters
import app.playback.handlers.PlaybackSpeed as VisualStatus
import io.reactivex.rxjava3.subjects.Subject as EventSubject

abstract class PlaybackSeeker(
    val player: PlayerWrapper,
    private val scheduler: StreamProvider,
    private val subject: EventSubject<PlaybackEvent>
) : Seekable {

    /**
     * Maps index 0..5 to the seconds added to or taken from offsetMs per step. The step methods
     * never raise speedIdx above 5.
     */
    private val speedTable = SparseLongArray(6).apply {
        put(0, 2) // 2x
        put(1, 4) // 4x
        put(2, 8) // 8x
        put(3, 16) // 16x
        put(4, 32) // 32x
        put(5, 64) // 64x
    }

    /**
     * Stays at -1 while no speed is selected. The first stepping press raises it to 0, which is 2
     * s.
     */
    private var speedIdx: Int = -1
    private var rewinding: Boolean = false
    private var forwarding: Boolean = false
    /**
     * These flags are set for 2 s after a lone skip press. A press while one is set starts
     * stepping instead of skipping again.
     */
    private var forwardScheduled: Boolean = false
    private var rewindScheduled: Boolean = false
    /**
     * Holds the distance in ms still to be applied on top of the current position. seekTo zeroes
     * it, so it is always relative to the latest seek.
     */
    private var offsetMs: Long = 0
    /**
     * Counts steps since the last seek while stepping, so that low speeds can batch several steps
     * into one seek.
     */
    private var stepsTaken: Int = 0

    private var pendingTask: Disposable? = null

    open fun isAtStart(): Boolean {
        return player.getCurrentPosition() + offsetMs <= 0
    }

    fun isAtEnd(): Boolean {
        return player.getCurrentPosition() + offsetMs > player.getDuration()
    }

    abstract fun onEnd()

    open fun onStart() {
        seekTo(0L)
        onTick()
    }

    /**
     * Runs from the one-second timer, so stepping stops one second after the last press. When idle
     * it only resets.
     */
    override fun onTick() {
        if (rewinding || forwarding) {
            val current = player.getCurrentPosition()
            if (current != C.TIME_UNSET) {
                player.seekTo(current + offsetMs)
                player.setPlayWhenReady(true)
            }
        }
        reset()
    }

    override fun stepBackward() {
        // Cancelling the pending timer first keeps a stale tick from running after this press.
        replacePendingTask(null)
        if (!rewindScheduled && !rewinding && !forwarding) {
            // For example, at 5,000 ms the -10,000 ms offset gives -5,000, so isAtStart holds and
            // onStart runs instead of a skip.
            offsetMs = -TimeUnit.SECONDS.toMillis(
                10L,
            )
            if (isAtStart()) onStart() else {
                rewindScheduled = true
                val pendingTask = CallbackObserver { rewindScheduled = false }
                ChannelSource
                    .timer(2L, TimeUnit.SECONDS)
                    .withScheduler(scheduler)
                    .subscribe(
                        pendingTask,
                    )
                replacePendingTask(pendingTask)
                seekTo(player.getCurrentPosition() + offsetMs)
                if (!player.getPlayWhenReady()) player.setPlayWhenReady(true)
            }
        } else {
            player.setPlayWhenReady(false)
            when {
                // While offsetMs is growing, a back press lowers the speed, and at index 0 it ends
                // stepping through onTick. While offsetMs is shrinking, a back press raises the
                // speed up to index 5.
                forwarding || rewinding -> if (rewinding) {
                    if (speedIdx == 0) onTick() else {
                        speedIdx--
                        rewindStep()
                    }
                } else {
                    if (speedIdx >= 5) fastForwardStep() else {
                        speedIdx++
                        fastForwardStep()
                    }
                }
                // Reached when the skip window is open: this press starts stepping at index 0
                // through fastForwardStep.
                !forwarding && !rewinding -> {
                    speedIdx++
                    fastForwardStep()
                }
            }
        }
    }

    override fun stepForward() {
        replacePendingTask(null)
        if (!forwardScheduled && !rewinding && !forwarding) {
            forwardScheduled = true
            CallbackObserver { forwardScheduled = false }
                .also {
                    ChannelSource.timer(2L, TimeUnit.SECONDS).withScheduler(scheduler).subscribe(it)
                    replacePendingTask(it)
                }
            // Calls player.seekTo directly, so offsetMs is not cleared here, and isAtEnd then
            // checks the new position.
            player.seekTo(player.getCurrentPosition() + TimeUnit.SECONDS.toMillis(20))
            if (isAtEnd()) {
                onEnd()
            } else {
                if (!player.getPlayWhenReady()) player.setPlayWhenReady(true)
            }
        } else {
            player.setPlayWhenReady(false)
            when {
                // Mirrors stepBackward. A forward press slows shrinking-offset stepping and ends
                // it at index 0. Otherwise it starts stepping, or speeds it up to index 5, through
                // rewindStep.
                forwarding -> if (speedIdx == 0) onTick() else {
                    speedIdx--
                    fastForwardStep()
                }
                !forwarding && !rewinding -> {
                    speedIdx++
                    rewindStep()
                }
                else -> {
                    if (speedIdx >= 5) rewindStep() else {
                        speedIdx++
                        rewindStep()
                    }
                }
            }
        }
    }

    /**
     * Adds the current speed in seconds to offsetMs and reports it as a FastForward speed change.
     * Stepping continues unless the end bound is passed.
     */
    fun rewindStep() {
        (player as? ExoPlayer)?.setSeekParameters(SeekParameters.CLOSEST_SYNC)
        if (player.getPlayWhenReady()) player.setPlayWhenReady(false)
        val speed = speedTable.get(speedIdx)

        subject.onNext(
            PlaybackEvent
                .StateUpdate
                .UpdateVisualPlaybackStatus(
                    VisualStatus.SpeedChange.FastForward(
                        speed,
                    ),
                ),
        )

        offsetMs += TimeUnit.SECONDS.toMillis(speed)
        if (isAtEnd()) {
            onEnd()
            return
        }
        rewinding = true
        // Lower speeds collect more ticks before the offset is applied
        when {
            // At index 0 (2 s), the first two steps only count, giving an offset of 2,000 and then
            // 4,000 ms, and the third step seeks 6,000 ms ahead. Indexes 2 and 3 seek on every
            // second step, and indexes 4 and 5 seek on every step.
            stepsTaken >= 2 && (speedIdx == 0 || speedIdx == 1) -> seekTo(player.getCurrentPosition() + offsetMs)
            stepsTaken >= 1 && (speedIdx == 2 || speedIdx == 3) -> seekTo(player.getCurrentPosition() + offsetMs)
            stepsTaken >= 0 && (speedIdx == 4 || speedIdx == 5) -> seekTo(player.getCurrentPosition() + offsetMs)
            else ->
                stepsTaken += 1
        }
        // Each step rearms the one-second tick, replacing the previous timer.
        ChannelSource
            .timer(1L, TimeUnit.SECONDS).withScheduler(scheduler)
            .subscribe { onTick() }
            .also { replacePendingTask(it) }
    }

    /**
     * Follows the same flow as rewindStep, but subtracts the speed from offsetMs, reports a Rewind
     * speed change and checks the start bound instead.
     */
    fun fastForwardStep() {
        (player as? ExoPlayer)?.setSeekParameters(SeekParameters.CLOSEST_SYNC)
        if (player.getPlayWhenReady()) {
            player.setPlayWhenReady(false)
        }

        val speed = speedTable.get(speedIdx)
        subject.onNext(
            PlaybackEvent
                .StateUpdate
                .UpdateVisualPlaybackStatus(
                    VisualStatus.SpeedChange.Rewind(
                        speed,
                    ),
                ),
        )

        offsetMs -= TimeUnit.SECONDS.toMillis(speed)
        if (isAtStart()) {
            onStart()
            return
        }
        forwarding = true
        // Lower speeds collect more ticks before the offset is applied
        when {
            stepsTaken >= 2 && (speedIdx == 0 || speedIdx == 1) -> seekTo(player.getCurrentPosition() + offsetMs)
            stepsTaken >= 1 && (speedIdx == 2 || speedIdx == 3) -> seekTo(player.getCurrentPosition() + offsetMs)
            stepsTaken >= 0 && (speedIdx == 4 || speedIdx == 5) -> seekTo(player.getCurrentPosition() + offsetMs)
            else ->
                stepsTaken += 1
        }
        CallbackObserver { onTick() }
            .also {
                ChannelSource.timer(1L, TimeUnit.SECONDS).withScheduler(scheduler).subscribe(it)
                replacePendingTask(it)
            }
    }

    /**
     * Cancels the timer, clears every flag, the speed and the offset, and restores DEFAULT seek
     * parameters. It then reports Pause for playback state 1 and Stop for any other state.
     */
    fun reset() {
        (player as? ExoPlayer)?.setSeekParameters(SeekParameters.DEFAULT)
        replacePendingTask(null)
        rewinding = false
        forwarding = false
        forwardScheduled = false
        rewindScheduled = false
        speedIdx = -1
        offsetMs = 0L
        stepsTaken = 0
        subject.onNext(
            PlaybackEvent.StateUpdate.UpdateVisualPlaybackStatus(
                when (player.getPlaybackState()) {
                    1 -> VisualStatus.Pause
                    else -> VisualStatus.Stop
                },
            ),
        )
    }

    fun seekTo(offset: Long) {
        player.seekTo(offset)
        offsetMs = 0L
        stepsTaken = 0
    }

    /**
     * Keeps at most one live timer: the stored one is disposed before being replaced, and passing
     * null just cancels it.
     */
    fun replacePendingTask(newTask: Disposable?) {
        val pendingTask = pendingTask
        if (pendingTask != null && !pendingTask.isDisposed()) {
            pendingTask.dispose()
        }
        this.pendingTask = newTask
    }

    override fun getOffsetMs(): Long {
        return offsetMs
    }

    /**
     * Only the two stepping flags count, so an open skip window still reads as idle.
     */
    override fun isIdle(): Boolean {
        return !rewinding && !forwarding
    }
}

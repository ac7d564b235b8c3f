package playback

import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlayer
import callbacks.ContinuationCallbacks
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ChannelService
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.Event.Kind
import com.milevo.player.NPAWHelper
import com.milevo.tvapp.playback.PlaybackEvent
import com.milevo.tvapp.playback.PlaybackEvent.ChannelEvent.OnChannelTuned as ChannelTuned
import com.milevo.tvapp.playback.PlaybackEvent.ChannelEvent.OnLiveEventFinished as LiveEventFinished
import com.milevo.tvapp.playback.PlaybackEvent.ChannelEvent.OnPlaybackError as PlaybackErrorOccurred
import com.milevo.tvapp.playback.PlaybackEvent.ChannelEvent.OnTimeshiftEventFinished as TimeshiftEventFinished
import com.milevo.tvapp.playback.PlaybackEvent.StateUpdate.ShowBuffering as BufferingShown
import com.milevo.tvapp.playback.PlaybackEvent.StateUpdate.UpdateEventInfo as EventInfoUpdate
import com.milevo.tvapp.playback.PlaybackEvent.StateUpdate.OnPlaybackError as PlaybackErrorEvent
import com.milevo.tvapp.playback.PlaybackEvent.StateUpdate.UpdateTimeline as TimelineUpdate
import com.milevo.tvapp.playback.PlaybackEvent.StateUpdate.UpdateVisualPlaybackStatus as VisualStatusUpdate
import com.milevo.tvapp.playback.PlaybackManager.PlaybackFailure.NoneFailure
import com.milevo.tvapp.playback.PlaybackManager.PlaybackStopReason
import com.milevo.tvapp.playback.PlaybackManager.PlaybackStopReason.StopByAdReason
import com.milevo.tvapp.playback.PlaybackManager.PlaybackStopReason.StopByErrorReason
import com.milevo.tvapp.playback.PlaybackManager.PlaybackStopReason.StopByUserReason
import com.milevo.tvapp.playback.Timeline
import com.milevo.tvapp.playback.Timeline.EmptyTimeline
import com.milevo.tvapp.playback.Timeline.LiveTimeline
import com.milevo.tvapp.playback.Timeline.TimeshiftTimeline
import contract.UserProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.Subject
import logging.Logger2
import logging.Logger2.LogLevel
import app.playback.handlers.PlaybackSpeed.Pause
import app.playback.handlers.PlaybackSpeed.Play
import app.streams.StreamProvider
import app.playback.seek.EventSeeker
import app.playback.seek.Seekable
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max

/**
 * The [LivePlaybackControl] class is responsible for playback control of a [Channel] on an [ExoPlayer]. It is possible to start the
 * playback either directly from the live position or from a timeshift position (in which case, the playback is behind the live
 * position).
 *
 * @constructor
 * @param player       an [ExoPlayer] instance
 * @param channel      a [Channel] instance to be played
 * @param npawHelper   a [NPAWHelper] instance for NPAW analytics
 * @param subject      a [Subject] receiving the playback events
 * @param scheduler    a [StreamProvider] handed to the timeshift trickmodes
 * @param userProvider an [UserProvider] instance
 * @param logger       a [Logger2] instance
 */
internal class LivePlaybackControl(
    /** an [ExoPlayer] instance  */
    player: ExoPlayer,
    /** a [Channel] instance to be played  */
    val channel: Channel,
    /** a [NPAWHelper] instance for NPAW analytics  */
    private val npawHelper: NPAWHelper,
    /** a [Subject] receiving the playback events  */
    private val subject: Subject<PlaybackEvent>,
    /** a [StreamProvider] handed to the timeshift trickmodes  */
    private val scheduler: StreamProvider,
    /** an [UserProvider] instance  */
    private val userProvider: UserProvider,
    /** a [Logger2] instance  */
    private val logger: Logger2
) : PlaybackManager2(player, logger) {

    /** whether the end of the current event has already been signalled  */
    private val endEventFired = AtomicBoolean(false)

    /** the current [Event]  */
    var currentEvent: Event? = null
        private set

    /** an [Seekable] implementation  */
    private var trickmodes: Seekable = ContinuationCallbacks()

    /** an [Boolean] representing whether we are playing a live event or a timeshift one  */
    private var isTimeshiftActive = false

    /** an [Disposable] for playback control  */
    private var subscription: Disposable? = null

    /** whether the player has become ready at least once  */
    private var isStarted = false

    /** trickmode action waiting for the player to become ready  */
    private var pendingAction: (() -> Unit)? = null

    /**
     * Set once the timeline timer has ticked 10 times since it was last subscribed, which is about
     * ten seconds. Cleared when that subscription is disposed or completes.
     */
    private var isBehindLive = false

    init {
        logger.log2(
            TAG,
            "LivePlaybackControl initialized for Channel [name=${channel.name}, id=${channel.id}]",
            LogLevel.DEBUG
        )

        // Resets every consumer before the first tick: no buffering, no timeline and no failure.
        // Then it announces the tuned channel.
        subject.onNext(BufferingShown(false))
        subject.onNext(TimelineUpdate(EmptyTimeline.EMPTY))
        subject.onNext(PlaybackErrorEvent(NoneFailure))
        subject.onNext(ChannelTuned(channel))
        // Tracking starts in live mode. The last argument becomes true once timeshift playback
        // starts.
        npawHelper.startLiveTracking(channel, player, false)
    }

    /**
     * interval emits its first tick only after one second, so doOnSubscribe pushes an immediate
     * update. Both build the state on the main thread because it reads the player.
     */
    private val playbackStateObservable = Observable.interval(1, TimeUnit.SECONDS)
        .doOnSubscribe {
            postOnMainThread {
                val state = buildState()
                // update timeline
                subject.onNext(TimelineUpdate(state))
            }
        }
        .doOnNext { position ->
            postOnMainThread {
                val state = buildState()
                // update timeline
                subject.onNext(TimelineUpdate(state))

                // check if end event fired
                if (state.progress >= state.max) {
                    when (state) {
                        is LiveTimeline -> {
                            // getAndSet signals the end at most once per event. updateEvent clears
                            // the flag when it accepts the next event.
                            if (!endEventFired.getAndSet(true)) {
                                subject.onNext(LiveEventFinished(channel))
                            }
                        }

                        is TimeshiftTimeline -> {
                            if (!endEventFired.getAndSet(true)) {
                                this.currentEvent?.let { subject.onNext(TimeshiftEventFinished(it)) }
                            }
                        }

                        else -> {
                            println("no action on LivePlaybackControl for $state")
                        }
                    }
                }
                //update state
                // behind live once the timer has ticked 10 times
                isBehindLive = position >= 10
            }
        }
        .doOnError {
            // if the timeline cannot be built, we have no way of knowing the state of the player
            // we send the empty timeline instead
            subject.onNext(TimelineUpdate(EmptyTimeline.EMPTY))
        }
        .doOnDispose { isBehindLive = false }
        .doOnComplete { isBehindLive = false }

    /** {@inheritDoc}  */
    override val playbackState: Timeline?
        get() = buildState()

    /** {@inheritDoc}  */
    override fun prepare() {
        // In timeshift this toggles play and pause when the trickmodes allow it, and otherwise
        // lets them update first. On live it only acts when timeshift is available.
        if (isTimeshiftActive) {
            if (trickmodes.isIdle()) {
                // invert the play state
                player.playWhenReady = !player.isPlaying

                if (!player.isPlaying) {
                    subject.onNext(VisualStatusUpdate(Pause))
                } else {
                    subject.onNext(VisualStatusUpdate(Play))
                }
            } else {
                trickmodes.onTick()
            }
        } else {
            if (isTimeShiftAvailable()) {
                // StopByAdReason makes timeshift start paused rather than seeking.
                applyTrickmodeAction(StopByAdReason)
            }
        }
    }

    /** {@inheritDoc}  */
    override fun play() {
        // Pending trickmode state is applied before resuming, so play continues from it.
        postOnMainThread {
            if (!trickmodes.isIdle()) {
                trickmodes.onTick()
            }
            player.playWhenReady = true
        }
    }

    /** {@inheritDoc}  */
    override fun pause() {
        player.playWhenReady = false
    }

    /**
     * Only acts in timeshift. It stops the timer, jumps to the live edge, drops the seeker and
     * starts a new timer, so isBehindLive counts from zero again.
     */
    fun resetPlayback() {
        if (!isTimeshiftActive) {
            return
        }

        // unsubscribe
        if (subscription != null && !subscription!!.isDisposed) {
            subscription!!.dispose()
        }
        isTimeshiftActive = false
        npawHelper.startLiveTracking(channel, player, false)
        currentEvent?.let { npawHelper.updateEvent(it) }
        player.seekToDefaultPosition()
        player.playWhenReady = true

        // replace with empty one
        trickmodes = ContinuationCallbacks()

        // update state
        subscription = playbackStateObservable.subscribeBy(onError = logger::logException)
    }

    /** Whether playback runs behind the live edge, in timeshift. */
    val isPreview: Boolean
        get() = isTimeshiftActive

    /** Leaving asks the user first once the current playback has run about ten seconds. */
    val requiresConfirmation: Boolean
        get() = isBehindLive

    /** Leaves timeshift for the live edge. */
    fun endPreview() = resetPlayback()

    /**
     * Builds the [Timeline] of the current event.
     *
     *
     * Possible values are:
     *
     *  * [Timeline.LiveTimeline] of the current event
     *  * [Timeline.TimeshiftTimeline] of the current event
     *  * [Timeline.EmptyTimeline] when the state of the event cannot be deduced (e.g. when there is not current
     * event or when it is a fake one).
     *
     *
     * @return a [Timeline] object
     */
    private fun buildState(): Timeline {
        return if (isTimeshiftActive) {
            // The timeline is empty when there is no event, the event is fake, or it lacks a begin
            // or end time.
            val event = currentEvent ?: return EmptyTimeline.EMPTY

            if (event.kind == Kind.FakeEvent) {
                return EmptyTimeline.EMPTY
            }

            val beginTime = event.beginTime ?: return EmptyTimeline.EMPTY
            val endTime = event.endTime ?: return EmptyTimeline.EMPTY

            // Example: an event runs 10:00–11:00, it is now 10:30 and the player is 5 min behind
            // its duration. Then position is 30 min, offset is 5 min and progress is 60 min.
            // Duration is 25 min plus trickmodes.elapsed, and max is 10:25 plus elapsed.
            val position = System.currentTimeMillis() - beginTime.time
            val offset: Long = if (isTimeshiftActive) {
                player.duration - player.currentPosition
            } else {
                // if timeshift is not active, playback always happen on the live edge
                0L
            }
            val progress = endTime.time - beginTime.time
            val duration = position - offset + trickmodes.getOffsetMs()
            val start = beginTime.time
            val end = beginTime.time + position - offset
            // Clamped so max never falls before the event start.
            val max = max(start, trickmodes.getOffsetMs() + end)
            TimeshiftTimeline(progress, duration, position, beginTime, endTime, Date(max))
        } else {
            // Same empty cases as in timeshift.
            val event = currentEvent ?: return EmptyTimeline.EMPTY

            if (event.kind == Kind.FakeEvent) {
                return EmptyTimeline.EMPTY
            }

            val beginTime = event.beginTime ?: return EmptyTimeline.EMPTY
            val endTime = event.endTime ?: return EmptyTimeline.EMPTY

            val progress = endTime.time - beginTime.time
            // Playback is taken to be at the live edge, so position is wall-clock time since the
            // event began, e.g. 30 min at 10:30.
            val position = System.currentTimeMillis() - beginTime.time
            val start = Date()
            LiveTimeline(progress, position, beginTime, endTime, start) as Timeline
        }
    }

    /**
     * Starts or resumes the trickmode playback.
     *
     *
     * The action is run right away once the player is ready, otherwise it is kept until the player becomes ready.
     *
     *
     * Starting the trickmode playback involves :
     *
     *  * switching to the timeshift trickmodes of the current event
     *  * applying the given action
     *  * restarting the NPAW tracking
     *
     *
     * @param action a [PlaybackStopReason] telling what to do once the timeshift is active
     */
    fun applyTrickmodeAction(action: PlaybackStopReason) {
        // Does nothing without a real current event and timeshift rights.
        val event = currentEvent ?: return

        // check if we are able to retrieve event
        if (!isTimeShiftAvailable()) {
            return
        }

        // only regular events are supported
        if (event.kind == Kind.FakeEvent) {
            return
        }

        // start/resume playback
        val startPlayback: () -> Unit = {
            isTimeshiftActive = true

            // update state
            trickmodes = EventSeeker(player, scheduler, event, subject)

            if (action is StopByAdReason) {
                player.playWhenReady = false // pause

                // update uiState
                subject.onNext(VisualStatusUpdate(Pause))
            } else if (action is StopByUserReason) {
                // isTimeshiftActive is already true here, so this seeks to the new seeker's start
                // offset instead of re-entering this method.
                syncTimeshiftPosition()
            } else if (action is StopByErrorReason) {
                trickmodes.stepBackward()
            }

            // start NPAW
            npawHelper.startLiveTracking(channel, player, true)

            currentEvent?.let { npawHelper.updateEvent(it) }
            val videoAdapter1 = npawHelper.videoAdapter
            videoAdapter1?.fireInit(mutableMapOf())
        }
        // Until the player has been ready once, the action waits in pendingAction for onReady. A
        // later call replaces one that has not run yet.
        if (isStarted) {
            startPlayback()
        } else {
            pendingAction = startPlayback
        }
    }

    /**
     * True when the channel offers TimeShift, the current event is not fake, and the user is
     * authenticated or their offer has timeshift. A null event passes the fake check.
     */
    fun isTimeShiftAvailable(): Boolean {
        // we check first that we have a TimeShift service
        if (channel.services.contains(ChannelService.TimeShift)) {
            val currentEvent = currentEvent
            // then we check if we're not on a Fake Event
            if (currentEvent?.kind != Kind.FakeEvent) {
                // then we check if the user is auth, in which case we activate
                // or if the user is not auth, in which case TimeShift must be enabled for the user
                if (!userProvider.getUser().plan.anonymous
                    || (userProvider.getUser().plan.anonymous && userProvider.getUser().plan.features
                        .timeShift)
                ) {
                    return true
                }
            }
        }
        return false
    }

    /** {@inheritDoc}  */
    override fun release() {
        // Order: update the trickmodes, clear the timeline, stop the timer, drop any pending
        // action so a later onReady cannot run it, then release the player.
        trickmodes.onTick()

        // stop timeline observable
        subject.onNext(TimelineUpdate(EmptyTimeline.EMPTY))
        if (subscription != null && !subscription!!.isDisposed) {
            subscription!!.dispose()
        }

        // clear pending action
        pendingAction = null

        // release player
        super.release()
    }

    /**
     * Synchronizes the current position of player to the timeshift position.
     *
     *
     * When the timeshift is active, the player seeks to the start offset computed by the timeshift trickmodes,
     * otherwise the timeshift playback is started.
     */
    fun syncTimeshiftPosition() {
        val event = currentEvent ?: return

        if (event.kind == Kind.FakeEvent || !isTimeShiftAvailable()) {
            return
        }

        if (isTimeshiftActive) {
            // reload adapter
            val timeshiftTrickModes = trickmodes as EventSeeker
            // trickmodes is an EventSeeker whenever isTimeshiftActive is true.
            // applyTrickmodeAction sets both together, and resetPlayback clears both together.
            val offset = timeshiftTrickModes.computeStartOffset()
            player.seekTo(offset)
            player.playWhenReady = true
            npawHelper.startLiveTracking(channel, player, true)
            npawHelper.updateEvent(event)
        } else {
            // Not in timeshift yet: this starts it, and the start calls back here to seek.
            applyTrickmodeAction(StopByUserReason)
        }
    }

    override fun onEnded() {
        // No timeline ticks are scheduled after playback ends.
        if (subscription != null && !subscription!!.isDisposed) {
            subscription!!.dispose()
        }
    }

    override fun onError(error: PlaybackException) {
        // The timer is stopped before the error is published.
        if (subscription != null && !subscription!!.isDisposed) {
            subscription!!.dispose()
        }
        subject.onNext(PlaybackErrorOccurred(error))
    }

    override fun onReady() {
        // Marks the player started so later trickmode actions run at once. The pending action runs
        // at most once, then a new timer subscription starts.
        isStarted = true
        subject.onNext(VisualStatusUpdate(if (player.isPlaying) Play else Pause))
        pendingAction?.invoke()
        pendingAction = null
        subscription?.dispose()
        subscription = playbackStateObservable.subscribeBy(onError = logger::logException)
    }

    /**
     * Updates the current [Event] and the [Event] to track on NPAW.
     *
     *
     * The event is only replaced when there is no current event yet, when the current one is a fake event,
     * or once the end of the current one has been signalled.
     */
    fun updateEvent(event: Event) {
        // A new event is only accepted when there is no event, the current one is fake, or its end
        // was signalled. compareAndSet both tests and clears that flag, and it is reached only
        // when the first two checks fail.
        if (currentEvent == null || currentEvent?.kind == Kind.FakeEvent || endEventFired.compareAndSet(
                true,
                false
            )
        ) {
            when (event.kind) {
                Kind.FakeEvent -> {
                    logger.log2(TAG, "updateFakeEvent($event)")

                    npawHelper.updateFakeEvent(channel)
                    currentEvent = event

                    // propagate data to components
                    subject.onNext(EventInfoUpdate(event))
                    subject.onNext(TimelineUpdate(buildState()))
                }

                else -> {
                    // Events from another channel are logged and dropped, leaving currentEvent
                    // unchanged.
                    if (event.sourceId != channel.id) {
                        logger.log2(
                            TAG,
                            "Event sourceId [${event.sourceId}] and Channel.id [${channel.id}] don't match'",
                            LogLevel.WARN
                        )
                        if (currentEvent != null && currentEvent?.kind != Kind.FakeEvent) {
                            endEventFired.set(true)
                        }
                    } else {
                        logger.log2(TAG, "updateEpgEvent($event)")

                        // update NPAW
                        npawHelper.updateEvent(event)

                        // update model
                        currentEvent = event

                        // propagate data to components
                        subject.onNext(EventInfoUpdate(event))
                        subject.onNext(TimelineUpdate(buildState()))
                    }
                }
            }
        }
    }

    /**
     * In timeshift this refreshes the seeker. On live with timeshift available, it enters
     * timeshift through the error path.
     */
    override fun flush() {
        postOnMainThread {
            if (isTimeshiftActive) {
                trickmodes.stepBackward()
            } else {
                if (isTimeShiftAvailable()) {
                    applyTrickmodeAction(StopByErrorReason)
                }
            }
        }
    }

    override fun clearQueue() {
        postOnMainThread {
            trickmodes.stepForward()
        }
    }

    override fun reset() {
        // seekTo(0) targets the start of the current window, unlike resetPlayback, which seeks to
        // the default (live) position.
        player.seekTo(0)
    }

    override fun onBufferingChanged(value: Boolean) {
        subject.onNext(BufferingShown(value))
    }

    override fun stop() {
        player.stop()
    }

    companion object {
        private const val TAG = "LivePlaybackControl"
    }
}

/*
 * Holds playback UI state as LiveData fields, filled from the playback manager's state updates, a
 * recording-status lookup and direct writes by callers. handlePlaybackManagerVisualInfo routes
 * each StateUpdate to one LiveData. Event updates also start observeRecordingStatus, whose result
 * drives loadingLiveData. scheduleClose and cancelClose manage one timer that calls the listener
 * after POLL_INTERVAL, and onCleared disposes both the status lookup and the timer.
 */
package app.playback.ui

import androidx.lifecycle.MutableLiveData
import extensions.applySchedulers
import io.reactivex.rxjava3.core.Completable
import app.home3.RecordingLoader
import app.home3.UserRepoProvider
import app.streams.StreamProvider
import com.milevo.android.data.model.Carrier
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Event
import com.milevo.tvapp.playback.PlaybackManager
import com.milevo.tvapp.playback.PlaybackEvent
import com.milevo.tvapp.playback.Timeline
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import logging.Logger2
import java.util.concurrent.TimeUnit
import viewmodel.DisposableViewModel

class PlaybackViewModel(
        val playbackManager: PlaybackManager,
        val scheduler: StreamProvider,
        val getCarrierUseCase: UserRepoProvider,
        private val getEventRecordingStatusUseCase: RecordingLoader,
        val logger: Logger2
) : DisposableViewModel(logger) {

    /**
     * Receives onAction when the close timer completes; while it is null the timeout passes
     * silently.
     */
    var listener: Listener? = null

    /**
     * Pending close timer; null when none is scheduled or after cancelClose.
     */
    private var disposable: Disposable? = null
    private var subscription: Disposable? = null

    val carrierLiveData = MutableLiveData<Carrier>()

    val loadingLiveData = MutableLiveData<Boolean>()

    val positionLiveData = MutableLiveData<Int>()

    val channelLiveData = MutableLiveData<Channel>()

    val eventLiveData = MutableLiveData<Event>()

    val stateLiveData = MutableLiveData<Timeline>()

    val visualInfoLiveData = MutableLiveData<PlaybackEvent.StateUpdate>()

    /**
     * The same object as loadingLiveData, so a write through either one reaches the same
     * observers.
     */
    val loadingState: MutableLiveData<Boolean> = loadingLiveData

    fun getChannel(): Channel? {
        return playbackManager.getCurrentChannel()
    }

    override fun onCleared() {
        super.onCleared()
        subscription?.dispose()
        cancelClose()
    }

    fun observeRecordingStatus(event: Event) {
        // Disposing the previous lookup stops a late result for an earlier event from overwriting
        // loadingLiveData.
        if (this.subscription?.isDisposed == false) {
            this.subscription?.dispose()
        }
        // Status 1 counts as transcoding and sets loading to true. Any other status, such as 2, or
        // an error sets it to false.
        this.subscription = getEventRecordingStatusUseCase.getRecording(event.eventId).applySchedulers(scheduler).subscribeBy(onError = {
            loadingLiveData.value = false
        }, onSuccess = { status ->
            val isTranscoding = status.status == 1
            loadingLiveData.value = isTranscoding
        })
    }

    fun handlePlaybackManagerVisualInfo(it: PlaybackEvent.StateUpdate) {
        // StateUpdate subtypes not listed here are ignored.
        when (it) {
            is PlaybackEvent.StateUpdate.UpdateVisualPlaybackStatus -> visualInfoLiveData.value = it
            is PlaybackEvent.StateUpdate.UpdateChannelInfo -> channelLiveData.value = it.channel
            is PlaybackEvent.StateUpdate.UpdateDial -> positionLiveData.value = it.dial
            is PlaybackEvent.StateUpdate.UpdateEventInfo -> {
                // Starts the status lookup for the new event before eventLiveData receives it.
                observeRecordingStatus(it.event)
                eventLiveData.value = it.event
            }
            is PlaybackEvent.StateUpdate.UpdateTimeline -> stateLiveData.value = it.timeline
            else -> {}
        }
    }

    /**
     * Starts (again) the wait after which Piloto closes: when POLL_INTERVAL passes without another
     * call, the listener's onAction runs on the channel stream.
     */
    fun scheduleClose() {
        // Cancelling first keeps at most one timer alive, so repeated calls push the close back
        // rather than stacking closes.
        cancelClose()
        // Completes after 5 seconds; errors go to the logger instead of the listener.
        disposable = Completable.timer(POLL_INTERVAL.first, POLL_INTERVAL.second)
            .observeOn(scheduler.channelStream)
            .subscribeBy(onError = logger::logException, onComplete = ListenerInvoker(this))
    }

    /** Stops a pending close; Piloto stays until scheduleClose runs again. */
    fun cancelClose() {
        disposable?.dispose()
        disposable = null
    }

    companion object {
        val POLL_INTERVAL = Pair(5L, TimeUnit.SECONDS)
    }

    interface Listener {
        fun onAction()
    }
}

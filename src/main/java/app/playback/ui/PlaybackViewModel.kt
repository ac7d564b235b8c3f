package app.playback.ui

import androidx.lifecycle.o_2
import app.addon.ViewBindings
import app.home3.RecordingLoader
import app.home3.UserRepoProvider
import app.streams.StreamProvider
import com.milevo.android.data.model.Carrier
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Event
import com.milevo.tvapp.playback.PlaybackManager
import com.milevo.tvapp.playback.PlaybackManagerAction
import com.milevo.tvapp.playback.Timeline
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import logging.Logger2
import java.util.concurrent.TimeUnit
import viewmodel.DisposableViewModel

class PlaybackViewModel(
        private val playbackManager: PlaybackManager,
        private val scheduler: StreamProvider,
        private val getCarrierUseCase: UserRepoProvider,
        private val getEventRecordingStatusUseCase: RecordingLoader,
        private val logger: Logger2
) : DisposableViewModel(logger) {

    /**
     * Optional; ListenerInvoker does nothing while this is null.
     */
    var listener: Listener? = null

    private var disposable: Disposable? = null
    private var subscription: Disposable? = null

    val carrierLiveData = o_2<Carrier>()

    val loadingLiveData = o_2<Boolean>()

    val positionLiveData = o_2<Int>()

    val channelLiveData = o_2<Channel>()

    val eventLiveData = o_2<Event>()

    val stateLiveData = o_2<Timeline>()

    val visualInfoLiveData = o_2<PlaybackManagerAction.VisualInfo>()

    /**
     * Same object as loadingLiveData, not a copy.
     */
    val loadingState: o_2<Boolean> = loadingLiveData

    fun getChannel(): Channel? {
        return playbackManager.getCurrentChannel()
    }

    /**
     * Disposing here stops a pending recording-status result from reaching loadingLiveData after
     * clearing.
     */
    override fun onCleared() {
        super.onCleared()
        subscription?.dispose()
    }

    fun observeRecordingStatus(event: Event) {
        // Cancels the previous lookup so a slower result for an older event cannot overwrite the
        // current one.
        if (this.subscription?.isDisposed == false) {
            this.subscription?.dispose()
        }
        // An error counts as not transcoding; on success, status 1 is the only value that passes
        // true to loadingLiveData.
        this.subscription = ViewBindings.applySchedulers(getEventRecordingStatusUseCase.getRecording(event.eventId), scheduler).subscribeBy(onError = {
            loadingLiveData.j(false)
        }, onSuccess = { status ->
            val isTranscoding = status.status == 1
            loadingLiveData.j(isTranscoding)
        })
    }

    fun handlePlaybackManagerVisualInfo(it: PlaybackManagerAction.VisualInfo) {
        // VisualInfo subtypes not listed here are ignored.
        when (it) {
            is PlaybackManagerAction.VisualInfo.VisualStatusUpdate -> visualInfoLiveData.j(it)
            is PlaybackManagerAction.VisualInfo.ChannelInfoUpdate -> channelLiveData.j(it.channel)
            is PlaybackManagerAction.VisualInfo.DialUpdate -> positionLiveData.j(it.dial)
            is PlaybackManagerAction.VisualInfo.EventInfoUpdate -> {
                // Starts the status lookup for the new event before eventLiveData.j receives it.
                observeRecordingStatus(it.event)
                eventLiveData.j(it.event)
            }
            is PlaybackManagerAction.VisualInfo.TimelineUpdate -> stateLiveData.j(it.timeline)
            else -> {}
        }
    }

    companion object {
        val POLL_INTERVAL = Pair(5L, TimeUnit.SECONDS)
    }

    interface Listener {
        fun onAction()
    }
}

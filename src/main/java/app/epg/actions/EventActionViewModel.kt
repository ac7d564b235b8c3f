/*
 * Turns user actions on a programme-guide event into UI signals and backend calls. UI-facing
 * results go out through LiveData fields, each value wrapped in Event2. postAction feeds
 * pendingAction, while playEvent can also fill navigationAction. Every Rx chain here is registered
 * with addDisposable and run through applySchedulers(scheduler). Most failures go to
 * logger.logException, but playEvent hands them to its caller. playEvent runs a fixed order: first
 * the channel lookup, then the parental check, then the saved playback lookup, and only after
 * those three does it decide whether to play the event or ask for a PIN.
 */
package app.epg.actions

import androidx.lifecycle.MutableLiveData
import app.analytics2.AnalyticsTracker
import app.content.options.ContentOptionsSource
import app.epg.EventDetailsLoader
import app.epg.UserMediaDependencies
import app.epg.MediaRepositoryHolderFour
import app.epg.ChannelEventLoader2
import app.home3.AddonDetailSource
import app.home3.AppsDaoHolder
import app.home3.ChannelStreamLoader
import app.home3.MediaRepositoryConsumer
import app.home3.MediaRepositoryHolder
import app.home3.MediaRepositoryOwner
import app.home3.RecordingLoader
import app.streams.StreamProvider
import channels.GetChannelById
import com.milevo.android.data.entity.user.RecordingEntity
import com.milevo.android.data.entity.user.UserPlaybackEntity
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Event
import com.milevo.tvapp.playback.ParentalControlGate
import com.milevo.tvapp.playback.PlaybackManager
import io.reactivex.rxjava3.kotlin.subscribeBy
import extensions.applySchedulers
import logging.Logger2
import viewmodel.DisposableViewModel
import viewmodel.Event2

/**
 * Holds no state of its own beyond the LiveData outputs. The use cases and managers come in
 * through the constructor, and logger is also handed to DisposableViewModel.
 */
class EventActionViewModel(
    val optionsController: ContentOptionsSource,
    val getChannelUseCase: GetChannelById,
    val getEventRecordingStatusUseCase: RecordingLoader,
    protected val addPlanUseCase: ChannelStreamLoader,
    private val recordEventUseCase: MediaRepositoryConsumer,
    private val cancelRecordEventUseCase: MediaRepositoryHolder,
    private val deleteRecordEventUseCase: MediaRepositoryOwner,
    val getAppByIdUseCase: AppsDaoHolder,
    val getAddonPlanUseCase: AddonDetailSource,
    val setWatchLaterUseCase: UserMediaDependencies,
    private val getWatchLaterUseCase: MediaRepositoryHolderFour,
    val cancelWatchLaterUseCase: app.epg.MediaRepositoryHolder,
    val analyticsManager: AnalyticsTracker,
    val scheduler: StreamProvider,
    val logger: Logger2,
    val getEventDetailsUseCase: EventDetailsLoader,
    val getCurrentEpgEventForChannelByNameUseCase: ChannelEventLoader2,
    val playbackManager: PlaybackManager,
    val parentalControlHandler: ParentalControlGate,
) : DisposableViewModel(logger) {

    val optionsState = MutableLiveData<Event2<EventMenuController.AvailableEventOptions>>()
    val toastMessages = MutableLiveData<Event2<String>>()
    /**
     * Filled by postAction. The PIN request from playEvent also arrives here, as an
     * OpenPinConfirmationAction.
     */
    val pendingAction = MutableLiveData<Event2<EventAction>>()
    /**
     * Set only by playEvent, and only when the parental check fails and the caller passed a
     * fallbackAction.
     */
    val navigationAction = MutableLiveData<Event2<EventAction>>()
    /** The id of content whose parental PIN was just confirmed (see showSensitiveEvent). */
    val pinRequiredState = MutableLiveData<Event2<String>>()

    /**
     * Actions that carry data are data classes, so two actions with equal fields compare equal.
     * DismissAction, RetryAction, ClosePlayerAction and ReloadAction are objects, so each has a
     * single shared instance.
     */
    abstract class EventAction {
        data class ClickEventAction(val event: Event) : EventAction()
        data class ClickImageSliderAction(val contentId: String, val imageUrl: String) : EventAction()
        object DismissAction : EventAction()
        data class PlayEventAction(val event: Event) : EventAction()
        data class RestartEventAction(val event: Event, val channel: Channel) : EventAction()
        // withoutRetry is a nullable Boolean that defaults to false, so receivers have to handle
        // null as well as true and false.
        data class SeeEventDetailAction(val event: Event, val withoutRetry: Boolean? = false) : EventAction()
        data class SeeAddonDetailAction(val addonId: String) : EventAction()
        data class SeeLast7DaysAction(val channelId: String) : EventAction()
        data class SeeLorbeRioAction(val channelId: String) : EventAction()
        object RetryAction : EventAction()
        /**
         * Shows a corner screen with the respective [cornerCode] and [title].
         */
        data class ShowCornerFragmentAction(val title: String, val cornerCode: String) : EventAction()

        data class RecordEventAction(val event: Event, val channel: Channel, val recording: RecordingEntity) : EventAction()
        data class DeleteRecordingAction(val event: Event, val channel: Channel, val recording: RecordingEntity) : EventAction()
        data class CancelSeasonAction(val event: Event, val channel: Channel, val recording: RecordingEntity) : EventAction()
        data class CancelEpisodeAction(val event: Event, val channel: Channel, val recording: RecordingEntity) : EventAction()

        data class WatchLaterAction(val event: Event) : EventAction()
        data class StopWatchingAction(val event: Event) : EventAction()
        object ClosePlayerAction : EventAction()
        object ReloadAction : EventAction()

        data class RequestFeatureAction(
            val channelId: String? = null,
            val channelName: String? = null,
            val feature: ChannelStreamLoader.ChannelFeature
        ) : EventAction()

        data class ShowAnonymousPlanUpgradeAction(
            val claimBtnText: String
        ) : EventAction()

        data class RequestChannel(
            val channel: Channel? = null
        ) : EventAction()

        data class RequestChannelByIdAction(val channelId: String) : EventAction()

        data class OpenPinConfirmationAction(val event: Event, val logo: String?) : EventAction()
    }

    /**
     * Sets LiveData.value directly, which is only allowed on the main thread. Callers on a
     * background thread must switch threads before calling this.
     */
    fun postAction(action: EventAction) {
        pendingAction.value = Event2(action)
    }

    /**
     * Called once the parental PIN was confirmed for [id]: the event controllers then run the
     * action held for the PIN, or open the content.
     */
    fun showSensitiveEvent(id: String) {
        pinRequiredState.value = Event2(id)
    }

    fun addPlan(channelId: String?, feature: ChannelStreamLoader.ChannelFeature?, onError: () -> Unit) {
        // channelId and feature are passed to getChannelSource unchanged, including null. A
        // failure is only logged.
        addDisposable(addPlanUseCase.getChannelSource(id = channelId, feature = feature)
            .doOnComplete { onError() }
            .applySchedulers(scheduler)
            .subscribeBy(onError = logger::logException)
        )
    }

    fun playEvent(
        event: Event,
        fallbackAction: EventAction? = null,
        onCanPlay: (Event) -> Unit,
        onCanNotPlay: (Throwable) -> Unit,
    ) {
        // firstOrError takes the first channel emitted for event.sourceId. If the source completes
        // empty, the result is a NoSuchElementException, which reaches onCanNotPlay.
        addDisposable(getChannelUseCase.getChannel(event.sourceId).firstOrError()
            .flatMap { channel ->
                parentalControlHandler.checkChannel(channel).map { channel to (it is ParentalControlGate.ParentalControlResult.Allowed) }
            } //Verificar si el contenido no es contenido para adultos o si es valido el Pin
            .flatMap { (channel, parentalControlAllowed) ->
                getWatchLaterUseCase.mediaRepository.loadPlaybackState(event.eventId)
                    .map { CheckNorvaRenAndWatchLater(channel, parentalControlAllowed, it) }
                    // Without a saved playback position the parental check result alone is used
                    .onErrorReturnItem(CheckNorvaRenAndWatchLater(channel, parentalControlAllowed))
            }
            .applySchedulers(scheduler)
            .subscribeBy(onError = onCanNotPlay) { checkNorvaRenAndWatchLater ->
                val userPlayback = checkNorvaRenAndWatchLater.userPlayback
                // A saved position is copied into the event, which is changed in place before
                // onCanPlay receives it. For example, 125 stored seconds overwrite the event's
                // value, while 0 leaves whatever the event already held.
                if (userPlayback != null) {
                    val seconds = userPlayback.seguirViendoSeconds
                    if (seconds > 0) event.seguirViendoSeconds = seconds
                }
                if (checkNorvaRenAndWatchLater.parentalControlAllowed) {
                    onCanPlay(event)
                } else {
                    // The fallback is published on navigationAction before the PIN request goes
                    // out on pendingAction. Without a fallbackAction, only the PIN request is
                    // posted.
                    if (fallbackAction != null) navigationAction.value = Event2(fallbackAction)
                    postAction(
                        EventAction.OpenPinConfirmationAction(event, checkNorvaRenAndWatchLater.channel.logoUrl)
                    )
                }
            })
    }

    /**
     * Calls cancelRecording on the repository from deleteRecordEventUseCase. cancelRecording below
     * makes the same call through cancelRecordEventUseCase. onComplete runs only on success.
     */
    fun deleteRecording(recording: RecordingEntity, onComplete: () -> Unit) {
        addDisposable(
            deleteRecordEventUseCase.mediaRepository.cancelRecording(recording.id)
                .applySchedulers(scheduler)
                .subscribeBy(onError = logger::logException, onComplete = onComplete)
        )
    }

    /**
     * Cancels a programmed or running recording; onComplete runs only on success, a failure is
     * logged.
     */
    fun cancelRecording(recording: RecordingEntity, onComplete: () -> Unit) {
        addDisposable(
            cancelRecordEventUseCase.mediaRepository.cancelRecording(recording.id)
                .applySchedulers(scheduler)
                .subscribeBy(onError = logger::logException, onComplete = onComplete)
        )
    }

    /**
     * A season recording is one recording of type one on the backend, so it is cancelled as one.
     */
    fun cancelSeasonRecording(recording: RecordingEntity, onComplete: () -> Unit) = cancelRecording(recording, onComplete)

    /**
     * Asks for the channel [channelId], which the user's plan lacks, then runs onDone; a failure
     * is logged.
     */
    fun getChannelById(channelId: String, onDone: () -> Unit) {
        // onDone runs only when the source completes. An error is logged and onDone is not called.
        addDisposable(addPlanUseCase.getChannelSource(id = channelId)
            .applySchedulers(scheduler)
            .subscribeBy(onError = logger::logException, onComplete = onDone)
        )
    }

    /**
     * onEventRecorded runs only on success. A failure is logged and also passed to showError.
     */
    fun recordEvent(
        event: Event,
        withSeason: Boolean = false,
        onEventRecorded: () -> Unit,
    ) {
        addDisposable(
            recordEventUseCase.mediaRepository.recordEvent(
                event = event,
                season = if (withSeason) 1 else 0
            )
                .applySchedulers(scheduler)
                .subscribeBy(onError = { error ->
                    logger.logException(error)
                    showError(error)
                }, onComplete = onEventRecorded)
        )
    }

    /**
     * Carries the channel, the parental result and the optional saved playback together through
     * playEvent's chain. userPlayback stays null when loadPlaybackState fails, because the chain
     * then falls back to the two-argument constructor.
     */
    data class CheckNorvaRenAndWatchLater(
        val channel: Channel,
        val parentalControlAllowed: Boolean,
        val userPlayback: UserPlaybackEntity? = null,
    )
}

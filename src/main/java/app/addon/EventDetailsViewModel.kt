package app.addon

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.content.options.ContentLocation
import app.epg.EventDetailsLoader
import app.epg.UserMediaRepoPair
import app.epg.UserSectionFetcher
import app.recording.actions.RecordingActionProvider
import app.rx.applySchedulers
import app.streams.StreamProvider
import channels.EventSourceInfo
import channels.GetChannelById
import com.milevo.android.data.model.DetailedEventWithSimilars
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.MinimalChannelInfo
import com.milevo.android.data.model.MinimalSourceInfo
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.Singles
import io.reactivex.rxjava3.kotlin.subscribeBy
import logging.Logger2
import viewmodel.DisposableViewModel

/**
 * ViewModel for displaying details of an event.
 *
 * @param colorButtonsController Provides the option buttons available for an event.
 * @param getChannelByIdUseCase Use case for retrieving channel information by ID.
 * @param getMinimalSourceInfoByEvent Use case for retrieving minimal source information for an event.
 * @param getSimilarEventsUseCase Use case for retrieving events similar to an event.
 * @param scheduler The scheduler provider for scheduling background tasks.
 * @param getEventDetailsUseCase Use case for loading event details.
 * @param logger Logger for logging messages.
 */
class EventDetailsViewModel(
    private val colorButtonsController: RecordingActionProvider,
    getChannelByIdUseCase: GetChannelById,
    private val getMinimalSourceInfoByEvent: EventSourceInfo,
    private val getSimilarEventsUseCase: UserMediaRepoPair,
    private val scheduler: StreamProvider,
    private val getEventDetailsUseCase: EventDetailsLoader,
    private val logger: Logger2,
) : DisposableViewModel(logger) {
    /**
     * Holds the header shown for the event.
     */
    private val headerState: MutableLiveData<EventDetailsHeader> =
        MutableLiveData<EventDetailsHeader>()

    /**
     * Public view of the header shown for the event.
     */
    val header: LiveData<EventDetailsHeader> = headerState

    /**
     * Subscription of the most recent header load.
     */
    private var currentHeaderLoad: Disposable? = null

    /**
     * Data class to encapsulate the header shown for an event.
     *
     * @property contentHeader The content part of the header.
     * @property optionsButtons The option buttons available for the event.
     */
    data class EventDetailsHeader(
        val contentHeader: DetailsContentHeader,
        val optionsButtons: List<RecordingActionProvider.EventAction>,
    )

    /**
     * @property detailedEventWithSimilars Contains the event together with similar events.
     * @property minimalSourceInfo Minimal information about the source of the event.
     */
    data class DetailsContentHeader(
        val detailedEventWithSimilars: DetailedEventWithSimilars,
        val minimalSourceInfo: MinimalSourceInfo?,
    )

    /**
     * Loads the event with this id from the backend (EventDetailsLoader), then its details as
     * [loadEventDetails] does; an event the backend does not have goes to showError.
     */
    fun loadEventDetails(eventId: String) {
        addDisposable(
            getEventDetailsUseCase.loadEventWithSimilars(eventId).map { it.media }
                .applySchedulers(scheduler)
                .subscribeBy(onError = ErrorHandler(this), onSuccess = EventClickHandler(this)),
        )
    }

    /**
     * Loads the details of a specific event.
     *
     * @param event The event for which details are to be loaded.
     */
    fun loadEventDetails(event: Event) {
        // Falls back to an empty channel info when the source can't be loaded.
        val baseMinimalSourceInfoSourceRx = getMinimalSourceInfoByEvent.getSourceInfo(event).firstOrError().onErrorReturnItem(
            MinimalChannelInfo("", "", "", null, event.sourceId, null),
        )

        /**
         * UserSectionFetcher receives the event's id under this name.
         */
        val userId: String = event.id
        /**
         * A failure from this user lookup is not handled here; the onErrorReturnItem below
         * replaces it with an empty list.
         */
        val rulesRx =
            getSimilarEventsUseCase.userRepository.getCurrentUser()
        /**
         * Any failure in the user lookup or the section fetch yields no similar events, so the
         * header is still built.
         */
        val contentRx =
            rulesRx.flatMap(
                UserSectionFetcher(
                    getSimilarEventsUseCase,
                    userId,
                ),
            ).onErrorReturnItem(emptyList())

        /**
         * The subscription is registered with the view model so it is disposed with it. Zip waits
         * for both sources. Both have error fallbacks, so this stage does not fail on their
         * account. Each call disposes the previous call's subscription, so only the latest call
         * sets header.
         */
        currentHeaderLoad?.dispose()
        addDisposable(
            Singles.zip(baseMinimalSourceInfoSourceRx, contentRx)
                .map { (minimalSourceInfo, similar) ->
                    DetailsContentHeader(
                        DetailedEventWithSimilars(event, similar),
                        minimalSourceInfo,
                    )
                }
                .flatMap {
                    // Single.just carries the finished content header alongside the buttons.
                    // getAvailableButtons has no fallback, so its failure goes to showError and
                    // header keeps its previous value.
                    Singles.zip(
                        Single.just(it),
                        colorButtonsController.observeActions(event, ContentLocation.Detail),
                    )
                }
                .map { (contentHeader, availableButtons) ->
                    EventDetailsHeader(contentHeader = contentHeader, optionsButtons = availableButtons)
                }
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = ::showError,
                    onSuccess = { headerState.value = it },
                ).also { currentHeaderLoad = it },
        )
    }
}

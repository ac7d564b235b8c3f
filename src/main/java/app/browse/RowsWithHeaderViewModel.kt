package app.browse

import androidx.lifecycle.MutableLiveData
import app.channels2.ChannelsPackInfo
import app.channels2.EventInfo
import app.content.options.ContentLocation
import app.recording.actions.RecordingActionProvider
import app.streams.StreamProvider
import channels.EventSourceInfo
import com.milevo.android.data.model.Event
import com.milevo.tvapp.playback.ParentalControlGate
import extensions.applySchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import logging.Logger2
import showdata.EventMiniDetails
import viewmodel.DisposableViewModel
import viewmodel.Event2

/**
 * The header above the rows: the details of the item selected in them (its source, its colour
 * buttons and whether parental control lets its content show), and the packs and events the
 * rows screen shows or drops.
 */
class RowsWithHeaderViewModel(
    private val colorButtonsController: RecordingActionProvider,
    private val getMinimalSourceInfoByEvent: EventSourceInfo,
    private val parentalControlHandler: ParentalControlGate,
    private val scheduler: StreamProvider,
    val logger: Logger2
) : DisposableViewModel(logger) {
    /** The selected event's details for the section header. */
    val rowsState = MutableLiveData<Event2<EventMiniDetails>>()

    /** A channels pack for the pack header. */
    val playableState = MutableLiveData<Event2<ChannelsPackInfo>>()

    /** An event the rows shown must drop. */
    val eventState = MutableLiveData<Event2<Event>>()

    /** The details request of the currently selected item. */
    private var detailsRequest: Disposable? = null

    /**
     * Source info and colour buttons are loaded together; a failure of either posts the event
     * alone with the Fallback button. A failed parental check counts as not allowed.
     */
    fun loadEventDetails(event: Event, location: ContentLocation) {
        val sourceInfo = getMinimalSourceInfoByEvent.getSourceInfo(event).firstOrError()
        val buttons = colorButtonsController.observeActions(event, location)
        detailsRequest?.dispose()
        addDisposable(
            Single.zip(sourceInfo, buttons) { source, actions -> EventMiniDetails(event, null, source, actions) }
                .flatMap { details ->
                    parentalControlHandler.checkSourceInfo(details.minimalSourceInfo!!)
                        .map { it is ParentalControlGate.ParentalControlResult.Allowed }
                        .onErrorReturnItem(false)
                        .map { allowed ->
                            val info = EventInfo.create(EventInfo.from(event, details.minimalSourceInfo), allowed)
                            details.copy(eventInfo = info)
                        }
                }
                .applySchedulers(scheduler)
                .subscribeBy(
                    { rowsState.postValue(Event2(EventMiniDetails(event, null, null, listOf(RecordingActionProvider.EventAction.Fallback)))) },
                    { rowsState.postValue(Event2(it)) }
                ).also { detailsRequest = it }
        )
    }
}

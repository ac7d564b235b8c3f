/*
 * Turns an option set into a record action. When Record is offered, it zips the event's
 * RecordingEntity with the first channel for its sourceId and maps the pair through
 * RecordingMapper; otherwise it returns a failed Single without calling the use cases.
 */
package app.epg.actions

import app.content.options.ContentOption
import com.milevo.android.data.model.Event
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.Singles
import viewmodel.Event2

class RecordActionProvider(private val viewModel: EventActionViewModel, private val event: Event) : Function<Set<ContentOption>, Single<Event2<EventActionViewModel.EventAction>>> {
    @Throws(Exception::class)
    override fun apply(availableOptions: Set<ContentOption>): Single<Event2<EventActionViewModel.EventAction>> {
        // Obtenemos la la etiqueta del recordEntity con el options que nos pasan
      return if (availableOptions.contains(ContentOption.Record)) {
            // This argument order yields Pair(recording, channel), the order RecordingMapper
            // destructures.
            Singles.zip(
                viewModel.getEventRecordingStatusUseCase.getRecording(event.eventId),
                viewModel.getChannelUseCase.getChannel(event.sourceId).firstOrError()
            )
                .map(RecordingMapper(availableOptions, event))
        } else Single.error(Error("Red Action not available for event: " + event.id))
    }
}

package app.recording.actions

import app.content.options.ContentLocation
import app.home3.RecordingLoader
import app.locale.UserControllerHolder
import channels.GetChannelById
import com.milevo.android.data.model.Event
import io.reactivex.rxjava3.core.Single

/**
 * Builds the action list for an event from its channel and its recording status.
 */
class RecordingActionProvider(
    private val channelByIdUseCase: GetChannelById,
    private val recordingStatusUseCase: RecordingLoader,
    val capabilitiesProvider: UserControllerHolder
) {
    /**
     * Emits a mapped list for each recording emission; an error in either lookup yields a list
     * holding only the fallback action instead of an error.
     */
    fun observeActions(
        event: Event,
        location: ContentLocation
    ): Single<List<EventAction>> {
        return channelByIdUseCase.getChannel(
            event.sourceId,
        ).firstOrError().flatMap { channel ->
            recordingStatusUseCase.getRecording(
                event.eventId,
            ).map(
                ActionMapper(
                    this,
                    event,
                    channel,
                ),
            )
        }.onErrorReturnItem(
            listOf(EventAction.Fallback),
        )
    }

    /**
     * Closed set of actions; the object entries carry no data.
     */
    sealed class EventAction {
        sealed class RecordingState : EventAction() {
            object ScheduleState : RecordingState()

            object CancelState : RecordingState()

            object BlockedState : RecordingState()

            object RecordedState : RecordingState()

            object UnavailableState : RecordingState()
        }

        object RecordAction : EventAction()

        object DeleteAction : EventAction()

        object ReminderAction : EventAction()

        object Divider : EventAction()

        // The only action offered when the event's actions could not be worked out
        object Fallback : EventAction()
    }
}

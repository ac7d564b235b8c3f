/*
 * Turns one recording lookup result into the ordered action list for an event on a channel, using
 * the session's capability checks. At most one recording state comes first. Reminder, RecordAction
 * and DeleteAction follow as their checks allow, and a Divider is appended whenever the list is
 * not empty.
 */
package app.recording.actions

import com.milevo.android.data.entity.user.RecordingEntity
import com.milevo.android.data.entity.user.RecordingStatus
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Event
import io.reactivex.rxjava3.functions.Function

class ActionMapper(
    private val owner: RecordingActionProvider,
    private val event: Event,
    private val channel: Channel
) : Function<RecordingEntity, List<RecordingActionProvider.EventAction>> {
    override fun apply(t: RecordingEntity): List<RecordingActionProvider.EventAction> {
        val recording = t as RecordingEntity
        val status = recording.recordingStatus
        val eventActions = mutableListOf<RecordingActionProvider.EventAction>()
        // A true canRecordEvent yields UnavailableState and skips the status checks. Otherwise,
        // Recorded gives RecordedState, Recording or Programmed gives one of the states below, and
        // any other status adds no state.
        if (owner.capabilitiesProvider.getSessionData().canRecordEvent(event, channel, status)) {
            eventActions.add(RecordingActionProvider.EventAction.RecordingState.UnavailableState)
        } else if (status == RecordingStatus.Recorded) {
            eventActions.add(RecordingActionProvider.EventAction.RecordingState.RecordedState)
        } else if (status == RecordingStatus.Recording || status == RecordingStatus.Programmed) {
            // The first match wins, so an event with hasSerie or isCine gets BlockedState even
            // when isParent is also set.
            val state = when {
                event.hasSerie -> {
                    RecordingActionProvider.EventAction.RecordingState.BlockedState
                }
                event.isCine -> {
                    RecordingActionProvider.EventAction.RecordingState.BlockedState
                }
                event.isParent -> {
                    RecordingActionProvider.EventAction.RecordingState.CancelState
                }
                else -> RecordingActionProvider.EventAction.RecordingState.ScheduleState
            }
            eventActions.add(state)
        }

        if (owner.capabilitiesProvider.getSessionData().canSetReminder(event)) {
            eventActions.add(RecordingActionProvider.EventAction.ReminderAction)
        }

        if (owner.capabilitiesProvider.getSessionData().canWatchOnChannel(event, channel)) {
            eventActions.add(RecordingActionProvider.EventAction.RecordAction)
        }

        if (owner.capabilitiesProvider.getSessionData().canStartOver(event)) {
            eventActions.add(RecordingActionProvider.EventAction.DeleteAction)
        }

        // For example, a Recorded event that only allows a reminder yields RecordedState,
        // ReminderAction and Divider. With no actions the list stays empty.
        if (eventActions.isNotEmpty()) {
            eventActions.add(RecordingActionProvider.EventAction.Divider)
        }
        return eventActions.toList()
    }
}

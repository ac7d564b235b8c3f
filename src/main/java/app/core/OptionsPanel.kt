/*
 * Fills a container with action buttons for an event, chosen from a list of
 * RecordingActionProvider actions. Each of the four buttons is created once per panel and reused.
 * showOptions clears the container and rebuilds it on every call, but only on the one device whose
 * Build.DEVICE name matches the compared string; elsewhere the container is left empty.
 */
package app.core

import android.content.Context
import android.os.Build
import android.view.ViewGroup
import app.recording.actions.RecordingActionProvider
import app.ui.button.ActionsButton
import app.ui.button.DetailsButton
import app.ui.button.PlayButton
import app.ui.button.RecordingButton

class OptionsPanel(context: Context, val container: ViewGroup) {
    val primaryOption = RecordingButton(context)
    val fixedOption = DetailsButton(context)
    val playToggle = PlayButton(context)
    val extraOption = ActionsButton(context)

    /**
     * Buttons are added in this order: recording, details, play and actions.
     */
    fun showOptions(options: List<RecordingActionProvider.EventAction>) {
        container.removeAllViews()
        val deviceSupported = Build.DEVICE == "HPA12_8GB"
        if (deviceSupported) {
            // Each recording state found in options is applied to the same RecordingButton, so the
            // last match in the order checked sets its final state.
            val idle = RecordingActionProvider.EventAction.RecordingState.UnavailableState
            if (idle in options) {
                primaryOption.updateState(idle)
                container.addView(primaryOption)
            }
            val scheduled = RecordingActionProvider.EventAction.RecordingState.ScheduleState
            if (scheduled in options) {
                primaryOption.updateState(scheduled)
                container.addView(primaryOption)
            }
            val recording = RecordingActionProvider.EventAction.RecordingState.BlockedState
            if (recording in options) {
                primaryOption.updateState(recording)
                container.addView(primaryOption)
            }
            val recorded = RecordingActionProvider.EventAction.RecordingState.RecordedState
            if (recorded in options) {
                primaryOption.updateState(recorded)
                container.addView(primaryOption)
            }
            val failed = RecordingActionProvider.EventAction.RecordingState.CancelState
            if (failed in options) {
                primaryOption.updateState(failed)
                container.addView(primaryOption)
            }
            if (RecordingActionProvider.EventAction.DeleteAction in options) {
                container.addView(fixedOption)
            }
            // With RecordAction present, setIsPlay gets false. With only ReminderAction present,
            // it gets true. With neither, the toggle is not shown.
            val playOrStop = RecordingActionProvider.EventAction.RecordAction in options
            if (RecordingActionProvider.EventAction.ReminderAction in options || playOrStop) {
                playToggle.setIsPlay(!playOrStop)
                container.addView(playToggle)
            }
            // The actions button is shown only when options contain Divider.
            if (RecordingActionProvider.EventAction.Divider in options) {
                container.addView(extraOption)
            }
        }
    }
}

/*
 * Red action button whose label follows a recording state. updateState stores the new state and
 * refreshes the text, since the base class sets the label only once during construction.
 */
package app.ui.button

import android.content.Context
import app.recording.actions.RecordingActionProvider.EventAction
import com.milevo.tvapp.R

class RecordingButton(
    context: Context
) : ActionButton(context) {

    var state: EventAction.RecordingState = EventAction.RecordingState.UnavailableState

    /**
     * During ActionButton's init this getter runs before state is assigned. At that point state is
     * still null, no is-check matches, and the else branch yields btn_rec.
     */
    override val buttonTextResource: Int
        get() = when (state) {
            is EventAction.RecordingState.UnavailableState -> R.string.btn_rec
            is EventAction.RecordingState.CancelState -> R.string.cancel_season
            is EventAction.RecordingState.ScheduleState -> R.string.cancel_episode
            is EventAction.RecordingState.BlockedState -> R.string.btn_cancel_recording
            is EventAction.RecordingState.RecordedState -> R.string.btn_delete_recording
            else -> R.string.btn_rec
        }

    fun updateState(newState: EventAction.RecordingState) {
        state = newState
        text = getContext().getText(buttonTextResource)
    }

    override fun getColorResource(): Int = R.color.red
}

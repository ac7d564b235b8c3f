/*
 * Confirmation-dialog callback that starts recording the stored event, forwarding onComplete, only
 * when the chosen action is Record; any other action is ignored.
 */
package actioneffect

import anonymous.EventActionConfirmation
import com.milevo.android.data.model.Event

class RecordingDialogHandler(
    private val presenter: TvActionEffectHandler,
    private val event: Event,
    private val onComplete: () -> Unit
) : (EventActionConfirmation.ButtonStyle, EventActionConfirmation.EventAction) -> Unit {
    override fun invoke(option: EventActionConfirmation.ButtonStyle, action: EventActionConfirmation.EventAction) {
        if (action is EventActionConfirmation.EventAction.Record) {
            // The boolean is true only for the Secondary button, so Primary or any other style
            // passes false.
            presenter.interactor.recordEvent(
                event,
                option == EventActionConfirmation.ButtonStyle.Secondary,
                onComplete
            )
        }
    }
}

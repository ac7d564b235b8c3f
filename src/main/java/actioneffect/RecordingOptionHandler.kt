/*
 * Confirmation callback that deletes the stored recording through the interactor, forwarding
 * onComplete, only when the Primary button was chosen.
 */
package actioneffect

import anonymous.EventActionConfirmation
import com.milevo.android.data.entity.user.RecordingEntity

class RecordingOptionHandler(
    private val presenter: TvActionEffectHandler,
    private val recording: RecordingEntity,
    private val onComplete: () -> Unit
) : (EventActionConfirmation.ButtonStyle, EventActionConfirmation.EventAction) -> Unit {
    override fun invoke(option: EventActionConfirmation.ButtonStyle, p1: EventActionConfirmation.EventAction) {
        // Any other button style makes no call, and the action argument is not examined.
        if (option == EventActionConfirmation.ButtonStyle.Primary) {
            presenter.interactor.deleteRecording(recording, onComplete)
        }
    }
}

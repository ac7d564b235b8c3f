package actioneffect

import anonymous.EventActionConfirmation
import app.messages.AppMessage
import app.messages.ContextualResources
import app.playback.RecordingPlayback
import com.milevo.android.data.entity.user.RecordingEntity
import com.milevo.android.data.model.Event

class RecordingDeleteHandler(
    private val presenter: TvActionEffectHandler,
    private val event: Event,
    private val recording: RecordingEntity,
    private val onComplete: () -> Unit
) : (EventActionConfirmation.ButtonStyle, EventActionConfirmation.EventAction) -> Unit {
    override fun invoke(option: EventActionConfirmation.ButtonStyle, p1: EventActionConfirmation.EventAction) {
        // Other buttons leave both playback and the recording untouched.
        if (option == EventActionConfirmation.ButtonStyle.Primary) {
            val playbackManager = presenter.interactor.playbackManager
            // Close the player when it is playing the recording that is about to be deleted
            if (playbackManager.state is RecordingPlayback &&
                (if (playbackManager.currentItem != null) event.programId == recording.programId else false)
            ) {
                // Stopping needs RecordingPlayback, a non-null current item, and matching
                // programId values on the event and recording.
                ContextualResources.post(AppMessage.ClosePlayer())
                presenter.interactor.playbackManager.stop()
            }
            // Deletion runs whether or not playback was stopped above.
            presenter.interactor.deleteRecording(recording, onComplete)
        }
    }
}

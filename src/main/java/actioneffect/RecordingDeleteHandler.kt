package actioneffect

import anonymous.EventActionConfirmation
import events.AppEvents
import events.EventBus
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
            if (playbackManager.getCurrentEvent()?.isRecordType == true &&
                (if (playbackManager.getCurrentEvent() != null) playbackManager.getCurrentEvent()?.eventId == recording.eventId else false)
            ) {
                // Stopping needs a recording playing, a non-null current event, and matching
                // eventId values on the playing event and the recording.
                EventBus.post(AppEvents.PlayerClosed())
                presenter.interactor.playbackManager.stopPlayer()
            }
            // Deletion runs whether or not playback was stopped above.
            presenter.interactor.deleteRecording(recording, onComplete)
        }
    }
}

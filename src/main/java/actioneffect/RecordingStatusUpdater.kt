package actioneffect

import com.milevo.android.data.model.Event
import com.milevo.tvapp.R
import app.messages.AppMessage
import app.messages.ContextualResources
import app.playback.ui.PilotoFragment

class RecordingStatusUpdater(
    private val presenter: TvActionEffectHandler,
    private val event: Event
) : () -> Unit {
    override fun invoke() {
        // A PilotoFragment gets its poster refreshed instead of the recording_ok text message.
        when (val f = presenter.fragment) {
            is PilotoFragment -> f.updatePoster(event)
            else -> {
                ContextualResources.post(AppMessage.Text(R.string.recording_ok))
            }
        }
    }
}

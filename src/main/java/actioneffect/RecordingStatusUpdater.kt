/*
 * When invoked, refreshes the poster for the event if the handler's current fragment is a
 * PilotoFragment; otherwise it posts a recording_ok toast on the EventBus.
 */
package actioneffect

import com.milevo.android.data.model.Event
import com.milevo.tvapp.R
import events.AppEvents
import events.EventBus
import app.playback.ui.PilotoFragment

class RecordingStatusUpdater(
    private val presenter: TvActionEffectHandler,
    private val event: Event
) : () -> Unit {
    override fun invoke() {
        // Binding f lets the smart cast call updatePoster without a separate cast.
        when (val f = presenter.fragment) {
            is PilotoFragment -> f.updatePoster(event)
            else -> {
                EventBus.post(AppEvents.ToastEvent(R.string.recording_ok, true))
            }
        }
    }
}

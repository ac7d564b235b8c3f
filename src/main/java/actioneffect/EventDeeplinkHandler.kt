/*
 * Receives an Event and routes it by the handler's current location: a deeplink logs an analytics
 * event and fetches details directly, while any other location goes through handleAction as a
 * see-detail action.
 */
package actioneffect

import app.content.options.ContentLocation
import app.epg.actions.EventActionViewModel
import com.milevo.android.data.model.Event

class EventDeeplinkHandler(
    private val presenter: TvActionEffectHandler
) : (Event) -> Unit {
    override fun invoke(e: Event) {
        // Only the Deeplink subtype takes the direct-fetch path; every other location falls to
        // else.
        when (presenter.currentLocation) {
            is ContentLocation.Deeplink -> {
                presenter.analytics.logEvent("Deeplink_app", null)
                presenter.fetchEventDetails(e, presenter.fragment)
            }
            else -> {
                presenter.handleAction(
                    EventActionViewModel.EventAction.SeeEventDetailAction(
                        e
                    ),
                    false
                )
            }
        }
    }
}

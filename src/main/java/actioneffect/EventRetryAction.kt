/*
 * When invoked, posts an EventSelectedEvent carrying the stored event on the shared EventBus for
 * its subscribers.
 */
package actioneffect

import events.AppEvents
import events.EventBus
import com.milevo.android.data.model.Event

class EventRetryAction(
    private val presenter: TvActionEffectHandler,
    private val event: Event
) : () -> Unit {
    override fun invoke() {
        EventBus.post(AppEvents.EventSelectedEvent(event))
    }
}

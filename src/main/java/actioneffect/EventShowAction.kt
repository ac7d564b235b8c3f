package actioneffect

import com.milevo.android.data.model.Event

class EventShowAction(
    private val presenter: TvActionEffectHandler,
    private val event: Event
) : () -> Unit {
    /**
     * Posts the event's detail screen, the same as EventRetryAction.
     */
    override fun invoke() {
        presenter.postEventDetail(event)
    }
}

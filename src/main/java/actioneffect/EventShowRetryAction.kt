package actioneffect

import com.milevo.android.data.model.Event

class EventShowRetryAction(
    private val presenter: TvActionEffectHandler,
    private val event: Event
) : () -> Unit {
    /**
     * Posts the event's detail screen, the same as EventShowAction.
     */
    override fun invoke() {
        presenter.postEventDetail(event)
    }
}

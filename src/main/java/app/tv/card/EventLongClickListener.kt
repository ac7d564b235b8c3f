package app.tv.card

import android.view.View
import com.milevo.android.data.model.Event

/**
 * A long press on an event card hands the card's event and view to [listener] and consumes the
 * press, so no click follows it.
 */
class EventLongClickListener(
    private val listener: EventClickListener,
    private val event: Event,
    private val view: View
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        listener.onEventClick(event, view)
        return true
    }
}

/*
 * Hands each event to the owner's active rows fragment if that fragment is an
 * EventRemovalListener, else drops it.
 */
package app.browse

import com.milevo.android.data.model.Event

class EventForwarder(private val owner: RowsWithHeaderFragment) : (Event) -> Unit {
    override fun invoke(event: Event) {
        val child = owner.activeRowsFragment
        if (child != null && child is EventRemovalListener) {
            child.removeEvent(event)
        }
    }
}

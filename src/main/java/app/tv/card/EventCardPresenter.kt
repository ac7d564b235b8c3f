/*
 * Base presenter that wires click, long-click and focus handlers onto event cards at bind time.
 * Each handler is attached only when its listener property is non-null. Setting a property later
 * affects only views bound after that point.
 */
package app.tv.card

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import com.milevo.android.data.model.ChannelCardWithEvent
import com.milevo.android.data.model.Event
import contract.UserSessionStore

abstract class EventCardPresenter(private val userCapabilitiesControllerProvider: UserSessionStore) :
    Presenter() {
    var clickListener: OnItemViewClickedListener? = null
    var longClickListener: EventClickListener? = null
    var focusListener: OnItemViewSelectedListener? = null

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
        val view = viewHolder?.view ?: return
        // Accepts an Event directly or the event held in a ChannelCardWithEvent. Any other item
        // returns before listeners are attached.
        val event = when (item) {
            is Event -> item
            is ChannelCardWithEvent -> item.event
            else -> null ?: return
        }

        // The long-click handler gets the resolved event, while the focus and click handlers get
        // the original item and view holder.
        longClickListener?.let { longClickListener ->
            view.setOnLongClickListener(
                EventLongClickListener(longClickListener, event, view)
            )
        }
        focusListener?.let { focusListener ->
            view.setOnFocusChangeListener(EventFocusListener(focusListener, viewHolder, item))
        }
        clickListener?.let { clickListener ->
            view.setOnClickListener(
                EventItemClickListener(clickListener, viewHolder, item)
            )
        }
    }

    /**
     * Has no backing field, so each access reads the session store again.
     */
    val userCapabilities get() = userCapabilitiesControllerProvider.getSessionData()
}

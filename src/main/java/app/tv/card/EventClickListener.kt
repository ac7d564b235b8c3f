/*
 * Callback for an event card click, carrying the event and view, both nullable.
 */
package app.tv.card

import android.view.View
import com.milevo.android.data.model.Event

interface EventClickListener {
    fun onEventClick(event: Event?, view: View?)
}

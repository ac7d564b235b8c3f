/*
 * On an event click it reports false to its callback first, then posts an event-selected message
 * carrying the clicked event.
 */
package app.playback.handlers

import com.milevo.android.data.model.Event
import events.AppEvents
import events.EventBus

class EventClickHandler(private val onResult: (Boolean) -> Unit) : (Event) -> Unit {
    override fun invoke(event: Event) {
        onResult(false)
        EventBus.post(AppEvents.EventSelectedEvent(event))
    }
}

/*
 * Success handler for an event's options request: it pairs the option set with the event and posts
 * it to optionsState as an Event2.
 */
package app.epg.actions

import app.content.options.ContentOption
import com.milevo.android.data.model.Event
import viewmodel.Event2

class EventOptionsCallback(private val viewModel: EventActionViewModel, private val event: Event) : (Set<ContentOption>) -> Unit {
    override fun invoke(options: Set<ContentOption>) {
        viewModel.optionsState.value = Event2(EventMenuController.AvailableEventOptions(event, options))
    }
}

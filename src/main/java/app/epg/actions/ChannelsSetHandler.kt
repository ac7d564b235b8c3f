package app.epg.actions

import app.content.options.ContentOption
import com.milevo.android.data.model.Event
import viewmodel.Event2

class ChannelsSetHandler(private val viewModel: EventActionsViewModel, private val event: Event) : (Set<ContentOption>) -> Unit {
    /**
     * Each call posts a new Event2 that pairs the captured event with the given options.
     */
    override fun invoke(options: Set<ContentOption>) { viewModel.optionsState.value = Event2(EventMenuController.AvailableEventOptions(event, options)) }
}

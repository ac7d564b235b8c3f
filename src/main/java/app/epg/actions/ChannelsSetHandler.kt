package app.epg.actions

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Event
import viewmodel.Event2

class ChannelsSetHandler(private val viewModel: EventActionsViewModel, private val event: Event) : (Set<Channel>) -> Unit {
    /**
     * Each call posts a new Event2 that pairs the captured event with the given channels.
     */
    override fun invoke(channels: Set<Channel>) { viewModel.optionsState.value = Event2(EventMenuController.AvailableEventOptions(event, channels)) }
}

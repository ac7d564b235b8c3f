package app.epg.actions

import app.content.options.ContentOption
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.createFakeEvent
import viewmodel.Event2

// Retrieving available options for a specific channel (when no event is provided)
class ChannelOptionsCallback(private val viewModel: EventActionViewModel, private val channel: Channel) : (Set<ContentOption>) -> Unit {
    override fun invoke(options: Set<ContentOption>) {
        // A placeholder event built from the channel lets the event-based menu show channel
        // options.
        viewModel.optionsState.value = Event2(EventMenuController.AvailableEventOptions(channel.createFakeEvent(), options))
    }
}

package app.epg.actions

import com.milevo.android.data.model.Channel

class ChannelNameHandler(private val viewModel: EventActionsViewModel, private val onDone: () -> Unit) : (Channel) -> Unit {
    /**
     * Passes the channel id to addPlan, with null as the second argument.
     */
    override fun invoke(channel: Channel) = viewModel.addPlan(channel.id, null, onDone)
}

/*
 * Turns a channel into a restart action for the event captured at construction, so a channel
 * stream yields restart effects.
 */
package app.epg.actions

import app.epg.actions.EventActionViewModel.EventAction as ActionEffect
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Event
import io.reactivex.rxjava3.functions.Function

class ChannelActionMapper(private val event: Event) : Function<Channel, ActionEffect> {
    override fun apply(channel: Channel) = ActionEffect.RestartEventAction(event, channel)
}

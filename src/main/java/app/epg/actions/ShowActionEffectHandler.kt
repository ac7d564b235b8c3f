/*
 * Turns an event into a play action and hands it to the given listener's onAction rather than to a
 * view model.
 */
package app.epg.actions

import actioneffect.EventActionListener
import app.epg.actions.EventActionViewModel.EventAction as ActionEffect
import com.milevo.android.data.model.Event

class ShowActionEffectHandler(private val actions: EventActionListener) : (Event) -> Unit {
    override fun invoke(event: Event) = actions.onAction(ActionEffect.PlayEventAction(event))
}

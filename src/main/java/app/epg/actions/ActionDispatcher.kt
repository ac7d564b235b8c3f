/*
 * Hands one fixed EventAction to the controller's action listener each time it is invoked.
 */
package app.epg.actions

import app.epg.actions.EventActionViewModel.EventAction

class ActionDispatcher(private val presenter: EventMenuController, private val action: EventAction) : () -> Unit {
    override fun invoke() {
        presenter.actionEffectHandler.onAction(action)
    }
}

/*
 * Lets an action effect stream feed straight into the view model's postAction, one call per
 * effect.
 */
package app.epg.actions

import app.epg.actions.EventActionViewModel.EventAction as ActionEffect

class DispatchActionEffectReference(private val viewModel: EventActionsViewModel) : (ActionEffect) -> Unit {
    override fun invoke(action: ActionEffect) = viewModel.postAction(action)
}

package app.epg.actions

import app.epg.actions.EventActionsViewModel.ActionEffect

class DispatchActionEffectReference(private val viewModel: EventActionsViewModel) : (ActionEffect) -> Unit {
    /**
     * Forwards every effect unchanged to the view model's dispatcher.
     */
    override fun invoke(action: ActionEffect) = viewModel.dispatchActionEffect(action)
}

package app.epg.actions

import app.epg.actions.EventActionViewModel.EventAction as ActionEffect
import com.milevo.android.data.model.AddonDetail

class AddonAllowedHandler(private val onAllowed: (AddonDetail) -> Unit, private val viewModel: EventActionsViewModel) : (Pair<AddonDetail, Boolean>) -> Unit {
    override fun invoke(addonAllowed: Pair<AddonDetail, Boolean>) {
        // If not allowed, onAllowed is skipped and a PIN confirmation opens for the add-on (as an event) and its
        // logo colour.
        if (addonAllowed.second) onAllowed(addonAllowed.first)
        else viewModel.postAction(ActionEffect.OpenPinConfirmationAction(addonAllowed.first.toEvent(), addonAllowed.first.logoColor))
    }
}

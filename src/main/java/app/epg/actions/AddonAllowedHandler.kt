package app.epg.actions

import app.epg.actions.EventActionViewModel.EventAction as ActionEffect
import com.milevo.android.data.model.AddonDetail

class AddonAllowedHandler(private val onAllowed: (AddonDetail) -> Unit, private val viewModel: EventActionsViewModel) : (Pair<AddonDetail, Boolean>) -> Unit {
    override fun invoke(addonAllowed: Pair<AddonDetail, Boolean>) {
        // If not allowed, onAllowed is skipped and a PIN confirmation opens with the pack name and
        // logo colour.
        if (addonAllowed.second) onAllowed(addonAllowed.first)
        else viewModel.dispatchActionEffect(ActionEffect.OpenPinConfirmationAction(addonAllowed.first.packName, addonAllowed.first.logoColor))
    }
}

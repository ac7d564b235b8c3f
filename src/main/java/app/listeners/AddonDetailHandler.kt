/*
 * Stores a fetched addon detail, then reloads upgrade plans with an empty search, narrowed to that
 * addon's plan.
 */
package app.listeners

import com.milevo.android.data.model.AddonDetail

class AddonDetailHandler(
    private val viewModel: UpgradeSubscriptionSelectionViewModel
) : (AddonDetail) -> Unit {

    override fun invoke(detail: AddonDetail) {
        viewModel.addonDetail = detail
        viewModel.loadUpgradePlans("", detail)
    }
}

/*
 * Success listener that stores a fetched addon detail on the view model, then queries store prices
 * for the given plans.
 */
package app.listeners

import com.milevo.android.data.model.AddonDetail
import com.milevo.android.data.model.UserPlan

class AddonDetailFallback(
    private val viewModel: UpgradeSubscriptionSelectionViewModel,
    private val plans: List<UserPlan>
) : (AddonDetail) -> Unit {

    override fun invoke(detail: AddonDetail) {
        viewModel.addonDetail = detail
        viewModel.queryProductDetails(plans)
    }
}

/*
 * Publishes the add-plan success summary, carrying the added plan's icon and, for payments outside
 * the store, the user's name.
 */
package app.listeners

import app.plans.AddPlanViewData
import com.milevo.tvapp.R

class AddPlanSuccessMessage(val viewModel: UpgradeSubscriptionSelectionViewModel, val planId: String) :
    () -> Unit {
    override fun invoke() {
        // first throws when no loaded plan matches planId, while a null plans list gives a null
        // url.
        val url =
            viewModel.plans.value?.first { it.planId == planId }?.iconUrl
        // Null when there is no subscription or no paymentMethod, since null == false is false.
        val username =
            if (viewModel.currentPlanSubscription?.paymentMethod
                    ?.contains("google") == false
            ) {
                viewModel.userProvider.getUser().name
            } else {
                null
            }
        viewModel.summary.value = (
            AddPlanViewData(
                R.string.add_plan_success_to_subscribe_in_other_device,
                url,
                username
            )
        )
    }
}

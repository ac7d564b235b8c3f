package app.listeners

import app.plans.AddPlanViewData
import com.milevo.tvapp.R

class AddPlanSuccessMessage(val viewModel: UpgradeSubscriptionSelectionViewModel, val planId: String) :
    () -> Unit {
    override fun invoke() {
        val url =
            viewModel.plans.d()?.first { it.planId == planId }?.iconUrl
        val username =
            if (viewModel.currentPlanSubscription?.paymentMethod
                    ?.contains("google") == false
            ) {
                viewModel.userProvider.session().user().userName()
            } else {
                null
            }
        viewModel.mutableSummary.j(
            AddPlanViewData(
                R.string.add_plan_success_to_subscribe_in_other_device,
                url,
                username
            )
        )
    }
}

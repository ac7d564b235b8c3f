/*
 * Turns any add-plan failure into an error summary on the view model, ignoring the error's
 * details.
 */
package app.listeners

import app.plans.AddPlanViewData
import com.milevo.tvapp.R

class AddPlanErrorHandler(val viewModel: UpgradeSubscriptionSelectionViewModel): (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.summary.value = AddPlanViewData(R.string.error_user_add_plan_message, null, null)
    }
}

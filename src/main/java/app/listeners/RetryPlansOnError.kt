package app.listeners

import com.milevo.android.data.model.UserPlan

/**
 * A failed addon-detail fetch still goes on to the price query.
 */
class RetryPlansOnError(
    private val viewModel: UpgradeSubscriptionSelectionViewModel,
    private val plans: List<UserPlan>
) : (Throwable) -> Unit {

    override fun invoke(o: Throwable) {
        // Query the Google prices without the addon detail
        viewModel.queryProductDetails(plans)
    }
}

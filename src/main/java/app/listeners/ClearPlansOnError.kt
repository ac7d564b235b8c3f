/*
 * Error listener that empties the view model's plan list and ignores the throwable.
 */
package app.listeners

import java.util.ArrayList

class ClearPlansOnError(
    private val viewModel: UpgradeSubscriptionSelectionViewModel
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewModel.plans.setValue(ArrayList())
    }
}

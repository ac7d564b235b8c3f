/*
 * Error listener for the store product query: it empties the view model's plan list and logs a
 * warning, but does not log the throwable itself.
 */
package app.listeners

import logging.Logger2
import java.util.ArrayList

class ProductDetailsErrorHandler(
    private val viewModel: UpgradeSubscriptionSelectionViewModel
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewModel.plans.setValue(ArrayList())
        viewModel.logger.log2(
            "UpgradeSubscriptionSelectionViewModel",
            "Error retrieving queryProductDetailsAsync for Google IAP",
            Logger2.Level.WARN
        )
    }
}

/*
 * Shows the title text on true (0 is View.VISIBLE); false leaves it unchanged.
 */
package app.listeners

import app.binding.SubscriptionPlansBinding

class VisibilityHandler(val binding: SubscriptionPlansBinding) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        if (show) {
            binding.titleText.visibility = 0
        }
    }
}

/*
 * Fills the selection fragment's header from user data. It shows a greeting with the first word of
 * the user name, the current plan with a monthly or annual label, and any extra plans. It then
 * ties the fragment's loading flag to view visibility.
 */
package com.milevo.app.iap

import android.view.View
import androidx.lifecycle.Observer
import com.milevo.tvapp.R
import app.listeners.VisibilityHandler
import app.plans.UserViewData

internal class SubscriptionInfoHandler(
    private val fragment: UpgradeSubscriptionSelectionFragment,

) : Function1<UserViewData, Unit> {
    override fun invoke(userData: UserViewData) {
        // Returns early, changing nothing, when the fragment's binding is null.
        val binding = fragment.binding ?: return

        binding.footerView.text = fragment.resources.getString(
            R.string.hello,
            userData.userName.substringBefore(" ")
        )

        // Periodicity is matched as 30 for the monthly label and 365 for the annual one; any other
        // value or null shows the plan name alone.
        val planName = userData.planPeriodicity?.let { period ->
            when (period) {
                30 ->
                    "${userData.planName} ${fragment.getString(R.string.monthly)}"

                365 ->
                    "${userData.planName} ${fragment.getString(R.string.annual)}"

                else ->
                    userData.planName
            }
        } ?: userData.planName
        binding.quaternaryView.text = fragment.resources.getString(
            R.string.current_subscription_plan, planName
        )

        // An empty list hides the line; otherwise the names are joined with commas, so A and B
        // give "A, B".
        if(userData.extraPlansName.isEmpty()) {
            binding.tertiaryView.visibility = View.GONE
        } else {
            binding.tertiaryView.text = fragment.resources.getString(
                R.string.current_subscriptions_extra_plan,
                userData.extraPlansName.joinToString(", ")
            )
            binding.tertiaryView.visibility = View.VISIBLE
        }

        // Each call adds another observer, bound to the fragment's view lifecycle.
        fragment.upgradeSubscriptionSelectionViewModel.isLoading.observe(
            fragment.viewLifecycleOwner,
            Observer(
                VisibilityHandler(binding)
            )
        )
    }
}

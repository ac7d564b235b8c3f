/*
 * Shows the upgrade result on the hosting purchase activity, passing the resolved message, the
 * badge, the QR link and false; it does nothing under any other host.
 */
package app.listeners

import app.plans.AddPlanViewData
import com.milevo.app.iap.IapPurchaseActivity
import com.milevo.app.iap.UpgradeSubscriptionFragment

class UpgradeMessageHandler(val fragment: UpgradeSubscriptionFragment) : (AddPlanViewData) -> Unit {
    override fun invoke(upgradePlan: AddPlanViewData) {
        val activity = fragment.activity as? IapPurchaseActivity
        activity?.showPlanResult(
            fragment.getString(upgradePlan.messageResId),
            upgradePlan.planBadge,
            upgradePlan.qrLinkURL,
            false
        )
    }
}

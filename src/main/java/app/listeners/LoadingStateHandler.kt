/*
 * Hides the fragment's content while loading and forwards the flag to the hosting purchase
 * activity, if there is one.
 */
package app.listeners

import com.milevo.app.iap.IapPurchaseActivity
import com.milevo.app.iap.UpgradeSubscriptionFragment

class LoadingStateHandler(val fragment: UpgradeSubscriptionFragment) : (Boolean) -> Unit {
    override fun invoke(isLoading: Boolean) {
        fragment.setContentVisible(!isLoading)
        val activity = fragment.activity as? IapPurchaseActivity
        activity?.setLoading(isLoading)
    }
}

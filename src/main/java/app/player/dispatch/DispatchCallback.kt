package app.player.dispatch

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.milevo.app.iap.IapManager
import io.reactivex.rxjava3.core.CompletableEmitter

/**
 * Stores the store's answer to the "subs" purchase query on [manager]; only the store's list is
 * kept, so a failed query leaves no purchase (unpaid).
 */
class DispatchCallback(
    private val manager: IapManager,
    private val billingEvent: CompletableEmitter
) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            manager.purchases = purchases
            billingEvent.onComplete()
        } else {
            manager.purchases = emptyList()
            billingEvent.onError(Error("Error BillingClient.BillingResponseCode not OK"))
        }
    }
}

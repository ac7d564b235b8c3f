package app.listeners

import app.player.dispatch.DispatchCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchasesParams
import com.milevo.app.iap.IapManager

// Queries the "subs" purchases; every failure is logged and reported to the callback
// with an empty purchase list.
suspend fun queryPurchasesInner(
    iapManager: IapManager,
    billingEvent: io.reactivex.rxjava3.core.CompletableEmitter,
) {
    // Throws before any query when the billing client has not been set.
    val billingClient =
        iapManager.billingClient
            ?: throw UninitializedPropertyAccessException("billingClient")
    val callback = DispatchCallback(iapManager, billingEvent)
    // The store answers with an empty list when the client is not connected (unpaid).
    billingClient.queryPurchasesAsync(
        QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
        callback,
    )
}

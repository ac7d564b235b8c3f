/*
 * Acknowledges the purchase through the manager, then tells the manager's listener, if any, that
 * it succeeded.
 */
package com.milevo.app.iap

import com.android.billingclient.api.Purchase

internal class AcknowledgePurchaseAction(
    private val manager: IapManager,
    private val purchase: Purchase

) : Function0<Unit> {
    override fun invoke() {
        manager.acknowledgePurchase(purchase)
        manager.listener?.onSuccess()
    }
}

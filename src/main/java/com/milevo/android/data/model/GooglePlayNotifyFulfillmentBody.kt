/*
 * Body for notifying fulfillment of a Google Play purchase.
 */
package com.milevo.android.data.model

data class GooglePlayNotifyFulfillmentBody private constructor(
    private val purchaseState: String,
    private val packageName: String,
    private val sku: String,
    private val type: String,
    private val purchaseToken: String
) {
    /**
     * Sole public constructor; fixes purchaseState to "0" and type to "renewable".
     */
    constructor(packageName: String, sku: String, purchaseToken: String) :
        this("0", packageName, sku, "renewable", purchaseToken)
}

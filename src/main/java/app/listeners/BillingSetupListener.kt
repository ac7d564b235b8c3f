package app.listeners

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import io.reactivex.rxjava3.core.CompletableEmitter

/**
 * Listener for Google Play Billing setup events: completes [callback] when setup
 * succeeds, fails it on any other result or when the service disconnects.
 */
class BillingSetupListener(
    val callback: CompletableEmitter
) : BillingClientStateListener {

    /**
     * Only response code 0 completes [callback].
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        // Only response code 0 completes. Every other code fails with the same generic Error.
        if (responseCode == 0) {
            callback.onComplete()
        } else {
            val error = Error("Error BillingClient.BillingResponseCode not OK")
            callback.onError(error)
        }
    }

    /**
     * A disconnect also fails the callback, and no reconnect is attempted here.
     */
    override fun onBillingServiceDisconnected() {
        val error = Error("onBillingServiceDisconnected")
        callback.onError(error)
    }
}

package app.listeners

import com.android.billingclient.api.a_2

/**
 * Listener for Google Play Billing setup events: completes [callback] when setup
 * succeeds, fails it on any other result or when the service disconnects.
 */
class BillingSetupListener(
    val callback: uh.b_2
) : m5.g_2 {

    /**
     * callback must be a bi.c_2.a_2, or the cast throws.
     */
    override fun a(billingResult: a_2) {
        val responseCode = billingResult.a
        // Only response code 0 completes. Every other code fails with the same generic Error.
        if (responseCode == 0) {
            (callback as bi.c_2.a_2).a()
        } else {
            val error = Error("Error BillingClient.BillingResponseCode not OK")
            (callback as bi.c_2.a_2).b(error)
        }
    }

    /**
     * A disconnect also fails the callback, and no reconnect is attempted here.
     */
    override fun b() {
        val error = Error("onBillingServiceDisconnected")
        (callback as bi.c_2.a_2).b(error)
    }
}

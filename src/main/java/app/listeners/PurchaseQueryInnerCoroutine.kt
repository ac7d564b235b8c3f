package app.listeners

import android.text.TextUtils
import app.player.dispatch.DispatchCallback
import com.google.android.gms.internal.play_billing.zzaf
import com.google.android.gms.internal.play_billing.zzb
import com.milevo.app.iap.IapManager

// Queries the "subs" purchases; every failure is logged and reported to the callback
// with an empty purchase list.
suspend fun queryPurchasesInner(
    iapManager: IapManager,
    billingEvent: uh.b_2,
) {
    // Throws before any query when the billing client has not been set.
    val billingClient =
        iapManager.billingClient
            ?: throw UninitializedPropertyAccessException("billingClient")
    val callback = DispatchCallback(iapManager, billingEvent, 13)
    // The cast throws if the client is not an m5.e.
    val client = billingClient as m5.e
    // When i() is false there is no query: the result is logged with code 2 and reported with an
    // empty list.
    if (!client.i()) {
        val result = com.android.billingclient.api.b_2.j
        client.f.e(n5.a_2.d1(2, 9, result))
        callback.a(
            result,
            zzaf.zzk(),
        )
    } else if (TextUtils.isEmpty("subs")) {
        zzb.zzk("BillingClient", "Please provide a valid product type.")
        val result = com.android.billingclient.api.b_2.e
        client.f.e(n5.a_2.d1(50, 9, result))
        callback.a(
            result,
            zzaf.zzk(),
        )
    } else if (client.q(m5.o_2(client, "subs", callback, 1), 30000L, m5.x_2(client, callback, 1), client.m()) == null) {
        val result = client.o()
        client.f.e(n5.a_2.d1(25, 9, result))
        callback.a(
            result,
            zzaf.zzk(),
        )
    }
}

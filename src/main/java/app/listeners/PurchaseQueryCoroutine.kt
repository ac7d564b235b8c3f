package app.listeners

import com.milevo.app.iap.IapManager
import kotlinx.coroutines.withContext

suspend fun queryPurchases(
    iapManager: IapManager,
    billingEvent: uh.b_2,
) {
    // Runs the query on rj.n0_2.b, then resumes on the caller's context.
    withContext(rj.n0_2.b) {
        queryPurchasesInner(iapManager, billingEvent)
    }
}

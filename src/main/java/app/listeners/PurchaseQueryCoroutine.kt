package app.listeners

import com.milevo.app.iap.IapManager
import kotlinx.coroutines.withContext

suspend fun queryPurchases(
    iapManager: IapManager,
    billingEvent: io.reactivex.rxjava3.core.CompletableEmitter,
) {
    // Runs the query on Dispatchers.IO, then resumes on the caller's context.
    withContext(kotlinx.coroutines.Dispatchers.IO) {
        queryPurchasesInner(iapManager, billingEvent)
    }
}

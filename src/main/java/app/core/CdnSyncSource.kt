/*
 * Decides whether a consent prompt applies and, when the build flavor allows it, requests consent
 * by fetching categories for the device language and passing the first response to
 * ConsentCallable.
 */
package app.core

import app.channels2.isSimpleTv as isPrimaryFlavor
import app.channels2.isTivify as isSecondaryFlavor
import cdn.MediaEndpoints
import contract.ConsentProvider
import io.reactivex.rxjava3.core.Completable
import logging.Logger
import java.util.Locale

class CdnSyncSource(
    val cdnSync: MediaEndpoints,
    val logger: Logger,
) : ConsentProvider {

    /**
     * True only when the primary flavor check passes and the secondary flavor check fails.
     */
    val cdnAvailable: Boolean = isPrimaryFlavor() && !isSecondaryFlavor()

    var enabled: Boolean = cdnAvailable

    override val shouldShowConsent: Boolean get() = enabled

    /**
     * onErrorComplete turns a failed or empty fetch into plain completion, so the consent step
     * never ends in error.
     */
    override fun requestConsent(): Completable = if (cdnAvailable) {
        cdnSync.getCategories(Locale.getDefault().language).firstOrError().flatMapCompletable { response ->
            Completable.fromAction(ConsentCallable(this, response))
        }.onErrorComplete()
    } else {
        Completable.complete()
    }
}

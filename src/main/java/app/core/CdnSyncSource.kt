package app.core

import app.channels2.isPrimaryFlavor
import app.channels2.isSecondaryFlavor
import bi.g_2
import bi.n_2
import cdn.MediaEndpoints
import contract.ConsentProvider
import gi.j_2
import logging.Logger
import uh.a_2
import wh.e

class CdnSyncSource(
    val cdnSync: MediaEndpoints,
    val logger: Logger,
) : ConsentProvider {

    /**
     * Fixed at construction. enabled only drives shouldShowConsent, while requestConsent checks
     * this value instead.
     */
    val cdnAvailable: Boolean = isPrimaryFlavor() && !isSecondaryFlavor()

    var enabled: Boolean = cdnAvailable

    override val shouldShowConsent: Boolean get() = enabled

    override fun requestConsent(): a_2 = if (cdnAvailable) {
        n_2(j_2(cdnSync.fetchCategories(), e { response ->
            a_2.l(ConsentCallable(this, response))
        }))
    } else {
        g_2.a
    }
}

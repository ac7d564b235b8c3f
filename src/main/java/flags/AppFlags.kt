package flags

import app.channels2.isSimpleTv
import app.channels2.isTivify

/** Flags fixed by the build's flavour. */
object AppFlags {

    /**
     * Consent is required by the build in the flavour that shows the consent at the start (as
     * CdnSyncSource.shouldShowConsent); elsewhere it applies only to plans with advertising.
     */
    @JvmStatic
    fun isConsentRequired(): Boolean = isSimpleTv() && !isTivify()
}

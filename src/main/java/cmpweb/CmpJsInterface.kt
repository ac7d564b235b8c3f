package cmpweb

import android.webkit.JavascriptInterface
import com.dordano.sibbocmp2.CMPActivity
import java.util.Locale
import java.util.UUID

/**
 * The consent page's "Android" bridge: stores the user's choice as the IAB TCF in-app keys and the
 * CMP's own (Sibbo_*), then closes the consent screen.
 */
class CmpJsInterface(private val activity: CMPActivity) {

    /**
     * [purposeConsents]: '1' or '0' per TCF purpose, from purpose 1 on; [otherVendors]: the page's
     * choices of vendors outside the TCF, kept as it sends them.
     */
    @JavascriptInterface
    fun saveConsent(purposeConsents: String, otherVendors: String?) {
        val now = System.currentTimeMillis()
        val version = activity.intent.getIntExtra("version", 0)
        val prefs = TcDataPrefs(activity).prefs
        val tcString = TcString.core(now, CMP_ID, CMP_VERSION, Locale.getDefault().language, version, POLICY_VERSION, purposeConsents, PUBLISHER_CC)
        prefs.edit()
            .putInt("IABTCF_CmpSdkID", CMP_ID)
            .putInt("IABTCF_CmpSdkVersion", CMP_VERSION)
            .putInt("IABTCF_PolicyVersion", POLICY_VERSION)
            .putInt("IABTCF_gdprApplies", 1)
            .putString("IABTCF_PublisherCC", PUBLISHER_CC)
            .putInt("IABTCF_PurposeOneTreatment", 0)
            .putInt("IABTCF_UseNonStandardStacks", 0)
            .putString("IABTCF_TCString", tcString)
            .putString("IABTCF_VendorConsents", "")
            .putString("IABTCF_VendorLegitimateInterests", "")
            .putString("IABTCF_PurposeConsents", purposeConsents)
            .putString("IABTCF_PurposeLegitimateInterests", "")
            .putString("IABTCF_SpecialFeaturesOptIns", "")
            .putString("Sibbo_other_vendors", otherVendors.orEmpty())
            .putString("Sibbo_deviceID", prefs.getString("Sibbo_deviceID", null) ?: UUID.randomUUID().toString())
            .putInt("Sibbo_vendorListVersion", version)
            .putLong("Sibbo_timestamp", now / 1000)
            .apply()
        activity.runOnUiThread { activity.closeWebView2() }
    }

    companion object {
        /** The CMP's registered id and version are not known here: 0 (none) and 1. */
        const val CMP_ID = 0
        const val CMP_VERSION = 1
        /** TCF 2.2's policy version. */
        const val POLICY_VERSION = 4
        /** The publisher's country is not known here: "AA", the format's unknown country. */
        const val PUBLISHER_CC = "AA"
    }
}

package consent

import android.app.Activity
import app.channels.ChannelPlayerView
import callback.ValueCallback
import cmp.CmpController
import contract.UserProvider
import flags.AppFlags
import io.reactivex.rxjava3.core.Completable

/**
 * [ChannelPlayerView] backed by a [CmpController].
 *
 * [isLive] is true when the app flag is set or the user's plan has
 * advertising enabled.
 */
class CmpConsentManager(
    val userProvider: UserProvider
) : ChannelPlayerView {
    var cmpController: CmpController? = null

    override fun setControlsVisible(visible: Boolean) {
        // The check runs when consent applies. visible=true forces it even when consent does not
        // apply.
        if (this.isLive() || visible) {
            cmpController?.refreshConsent(visible)
        }
    }

    override fun isLive(): Boolean {
        if (AppFlags.isConsentRequired()) {
            return true
        }
        try {
            // Any failure while reading the user or plan counts as not live.
            return userProvider.getUser().plan.advertisement?.enabled == true
        } catch (e: Throwable) {
            return false
        }
    }

    override fun getGdprConsent(): String {
        // Returns an empty string when there is no controller or no stored TC string.
        return cmpController?.preferences?.sharedPreferences?.getString("IABTCF_TCString", null) ?: ""
    }

    override fun attachActivity(activity: Activity) {
        // The activity must be a ComponentActivity, because CmpController casts it.
        val controller = CmpController(activity)
        // Whether the consent screen opened: nothing here waits for it.
        controller.consentCallback = ValueCallback { }
        this.cmpController = controller
    }

    override fun stopPlayback() {
        // Stopping forces the consent dialog open.
        cmpController?.refreshConsent(true)
    }

    override fun getChannelSource(): Completable = Completable.fromAction { clearConsent() }

    /** Clears the stored TCF and CMP consent data and forgets the controller. */
    private fun clearConsent() {
        // With no controller attached nothing is cleared, but the controller is still set to null
        // below, so running this twice does no further work.
        val editor = cmpController?.preferences?.editor
        if (editor != null) {
            for (key in listOf("IABTCF_CmpSdkID", "IABTCF_CmpSdkVersion", "IABTCF_PolicyVersion", "IABTCF_gdprApplies",
                "IABTCF_PublisherCC", "IABTCF_PurposeOneTreatment", "IABTCF_UseNonStandardStacks", "IABTCF_TCString",
                "IABTCF_VendorConsents", "IABTCF_VendorLegitimateInterests", "IABTCF_PurposeConsents",
                "IABTCF_PurposeLegitimateInterests", "IABTCF_SpecialFeaturesOptIns", "IABTCF_PublisherConsent",
                "IABTCF_PublisherLegitimateInterests", "IABTCF_PublisherCustomPurposesConsents",
                "IABTCF_PublisherCustomPurposesLegitimateInterests", "IABTCF_AddtlConsent",
                "Sibbo_other_vendors", "Sibbo_deviceID", "Sibbo_vendorListVersion", "Sibbo_timestamp")) {
                editor.remove(key)
            }
            // One apply after every removal, so all keys go out in one write.
            editor.apply()
        }
        cmpController = null
    }
}

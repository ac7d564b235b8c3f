package consent

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import app.network.LoadState
import cmp.CmpController
import cmp.ConsentStateHandler
import cmpweb.CmpJsInterface
import cmpweb.CmpWebViewClient
import com.dordano.sibbocmp2.CMPActivity
import com.milevo.tvapp.R
import com.milevo.tvapp.TVUpApplication
import com.milevo.tvapp.view.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.FromStart
import start.Launch

/** Consent (TCF): the consent screen opens from home when consent is missing, old or forced; the page's choice is stored. */
class ConsentFromStartTest : FromStart() {

    companion object {
        /** The default data, the CMP's and vendor list's hosts served. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            standIn = withData { }.serveHttpsHosts()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication() as TVUpApplication

    private val cmpName = CMPActivity::class.java.name

    private fun vendorListChecks() = standIn.requests.count { it == "GET /v3/vendor-list.json" }

    /** Waits (20 s at most) until the app has asked the vendor list more than [before] times, then gives the consent screen's intent if one was started. */
    private fun afterVendorListCheck(before: Int): Intent? {
        val deadline = System.currentTimeMillis() + 20_000
        while (vendorListChecks() <= before && System.currentTimeMillis() < deadline) Launch.idle(20)
        Launch.idle(1000)
        var started: Intent? = null
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: return started
            if (next.component?.className == cmpName) started = next
        }
    }

    @Test
    fun homeOpensTheConsentScreenUntilConsentIsGivenAndWhenForced() {
        standIn.listApp(app.packageName)
        val home = Launch.home(standIn)
        val toCmp = checkNotNull(afterVendorListCheck(0)) { "home opened no consent screen" }
        assertEquals(80, toCmp.getIntExtra("version", 0))
        val cmp = Robolectric.buildActivity(CMPActivity::class.java, toCmp).setup().get()
        val web = shadowOf(cmp.webView)
        val page = web.lastLoadedUrl
        assertEquals("https://appassets.androidplatform.net/assets/web/src/index.html", page)
        assertTrue((web.webViewClient as CmpWebViewClient).asset(Uri.parse(page))!!.data.reader().readText().contains("Android.saveConsent"))

        // The page's "Accept all".
        (web.getJavascriptInterface("Android") as CmpJsInterface).saveConsent("11111111111", "")
        assertTrue(cmp.isFinishing)
        val prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(app)
        assertTrue(prefs.getString("IABTCF_TCString", "")!!.startsWith("C"))
        assertEquals("11111111111", prefs.getString("IABTCF_PurposeConsents", null))
        assertTrue(System.currentTimeMillis() / 1000 - prefs.getLong("Sibbo_timestamp", 0) < 60)
        assertEquals(prefs.getString("IABTCF_TCString", null), app.internalAppComponent.cmpManager.getGdprConsent())

        // Home again, consent recent: no consent screen.
        val asked = vendorListChecks()
        val again = Robolectric.buildActivity(HomeActivity::class.java, home.intent).setup().get()
        assertNull(afterVendorListCheck(asked))

        // Forced from the menu's Settings > Account > Privacy settings: it opens again, and the device's visit of the day is told to the CMP.
        Launch.openMenu(again, 10L)
        Launch.clickText(again, again.getString(R.string.config_cuenta))
        val checked = vendorListChecks()
        Launch.clickText(again, again.getString(R.string.account_consent_settings))
        val forced = checkNotNull(afterVendorListCheck(checked))
        assertTrue(forced.getBooleanExtra("forceOpen", false))
        Launch.idle(1000)
        assertTrue(standIn.hostsReceived.any { it.startsWith("/v2.2/iframe.html " + prefs.getString("Sibbo_deviceID", null) + "_") })
    }

    /** needsUpdate: consent 390 days old, or a newer vendor list an hour after the last consent. */
    @Test
    fun consentExpiresAfter390DaysAndANewerVendorListAsksAgainAfterAnHour() {
        val controller = CmpController(Robolectric.buildActivity(ComponentActivity::class.java).create().get())
        val now = System.currentTimeMillis() / 1000
        fun opens(savedVersion: Int, ageSeconds: Long): Boolean {
            controller.preferences.editor.putInt("Sibbo_vendorListVersion", savedVersion).putLong("Sibbo_timestamp", now - ageSeconds).commit()
            controller.viewModel.channelCount.value = 80
            ConsentStateHandler(controller)(LoadState.SUCCESS)
            return shadowOf(app).nextStartedActivity?.component?.className == cmpName
        }
        assertFalse(opens(80, 33_695_000))
        assertTrue(opens(80, 33_696_000))
        assertFalse(opens(79, 3_500))
        assertTrue(opens(79, 3_600))
    }
}

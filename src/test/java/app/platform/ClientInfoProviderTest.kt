/*
 * Checks which language and device identity ClientInfoProvider reports, with Robolectric supplying
 * the Android ID and a swapped default locale.
 */
package app.platform

import android.provider.Settings
import com.milevo.android.data.model.Service
import id.AndroidTvPlatformProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import preferences.SharedPrefsStore
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ClientInfoProviderTest {

    @Test
    fun theChosenLanguageIsSentAndTheDeviceIsKnownByItsAndroidId() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "tv-kitchen")
        // The default locale is saved and restored in finally, so the German default cannot leak
        // into other tests even when an assertion fails.
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.GERMAN)
        try {
            assertClientInfo(app)
        } finally {
            Locale.setDefault(locale)
        }
    }

    private fun assertClientInfo(app: android.app.Application) {
        val prefs = SharedPrefsStore(app.getSharedPreferences("tvup_sharedprefs", 0))
        val clientInfo = ClientInfoProvider(prefs, AndroidTvPlatformProvider(), app, Service.TVUp)

        // German is not one of the app's languages: English is sent until the user picks one.
        assertEquals("en", clientInfo.platform)
        prefs.putString("custom_locale_iso", "ca")
        // The same provider now reports the stored choice, so the language follows the stored
        // value after construction.
        assertEquals("ca", clientInfo.platform)

        // The device id is the Android ID set at the start of the test.
        assertEquals("tv-kitchen", clientInfo.device.id)
        assertEquals("ANDROIDTV", clientInfo.device.deviceTypeIdentifier)
        assertTrue(clientInfo.deviceId.startsWith("TVUp/2.40.3 (Android "))
    }
}

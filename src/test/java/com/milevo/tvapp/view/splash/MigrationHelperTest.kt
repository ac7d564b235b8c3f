/*
 * Checks MigrationHelper.readLegacyData, which reads an access token and parental control settings
 * from the PrefTVPlus shared preferences. Every collaborator other than the context and logger is
 * a proxy that throws on any call, so reading must use only the preferences. An empty stored age
 * must map to ADULTOS instead of failing.
 */
package com.milevo.tvapp.view.splash

import addon.dao.SecureAccessStore
import app.prefs.AppPreferences
import app.repository.ParentalControlRepository
import app.repository.UserRepository
import app.secureaccess.SecureAccessRepository
import com.milevo.android.data.model.ParentalControlSettings
import net.RecordingLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class MigrationHelperTest {

    /**
     * Builds an interface proxy in which every method throws UnsupportedOperationException; the
     * reified T supplies the interface class.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> throw UnsupportedOperationException() } as T

    @Test
    fun theOldAppsTokenAndParentalSettingsAreReadFromItsPreferences() {
        val context = RuntimeEnvironment.getApplication()
        // The four key_pa digits 1, 9, 8 and 4 are expected to be joined in order into the PIN
        // "1984". Night set to true and morning set to false give a Time set holding only Night.
        context.getSharedPreferences("PrefTVPlus", 0).edit()
            .putString("key_access_token", "old-token")
            .putString("key_pa_1", "1").putString("key_pa_2", "9").putString("key_pa_3", "8").putString("key_pa_4", "4")
            .putString("key_pa_age", "16").putBoolean("key_pa_night", true).putBoolean("key_pa_morning", false)
            .commit()
        val helper = MigrationHelper(
            context, RecordingLogger(), unused<AppPreferences>(), unused<UserRepository>(),
            SecureAccessRepository(unused<SecureAccessStore>()), unused<ParentalControlRepository>()
        )

        // Returns a pair, destructured here into the secure access and the parental settings.
        val (access, parental) = helper.readLegacyData()

        assertEquals("old-token", access.token)
        assertEquals(
            ParentalControlSettings(true, "1984", ParentalControlSettings.Age.SIXTEEN, false, setOf(ParentalControlSettings.Time.Night)),
            parental
        )
        // An age saved empty migrates as the highest rating instead of failing the migration.
        context.getSharedPreferences("PrefTVPlus", 0).edit().putString("key_pa_age", "").commit()
        assertEquals(ParentalControlSettings.Age.ADULTOS, helper.readLegacyData().second!!.age)
    }
}

/*
 * Checks a preferences store backed by a private Robolectric SharedPreferences file: a
 * time-to-live check on an update-time key, a cache clear that keeps the locale setting, and the
 * defaults for autostart and power savings.
 */
package preferences

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SharedPrefsStoreTest {

    private val store = SharedPrefsStore(
        RuntimeEnvironment.getApplication().getSharedPreferences("test_prefs", Context.MODE_PRIVATE)
    )

    @Test
    fun anEntryExpiresOnceItsTimeToLiveHasPassed() {
        assertTrue(store.isExpired("last_user_update_time", 60_000))
        store.remove("last_user_update_time")
        // Straight after remove, the key no longer counts as expired under a 60-second time to
        // live, yet a zero time to live still reports it expired.
        assertFalse(store.isExpired("last_user_update_time", 60_000))
        assertTrue(store.isExpired("last_user_update_time", 0))
    }

    @Test
    fun clearingTheCacheRemovesOnlyTheCacheKeys() {
        store.remove("last_channel_list_update_time")
        store.putString("custom_locale_iso", "es")

        // blockingAwait holds the test until the clear finishes, so the checks below see its
        // result.
        store.clearCache().blockingAwait()

        assertFalse(store.contains("last_channel_list_update_time"))
        assertEquals("es", store.getString("custom_locale_iso"))
        assertEquals(-1, store.getInt("missing"))
    }

    @Test
    fun autostartIsLeftToTheCarrierUntilTheUserChooses() {
        // -1 means no choice has been stored yet, and a stored false reads back as 0.
        assertEquals(-1L, store.getAutostartSetting())
        store.setAutostartSetting(false)
        assertEquals(0L, store.getAutostartSetting())
        assertTrue(store.getPowerSavingsState())
        store.setPowerSavingsState(false)
        assertFalse(store.getPowerSavingsState())
    }
}

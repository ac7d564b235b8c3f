package app.account3

import android.os.Looper
import app.home3.KeyValuePairStorageConsumer
import logging.Logger2
import net.streamsOn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.SharedPrefsStore
import java.util.Locale

/**
 * Settings > language: the picked language is stored where the activities read it when they are
 * created, and the screen is then told to finish (the activity restarts in that language).
 */
@RunWith(RobolectricTestRunner::class)
class LanguageChangeTest {
    @Test
    fun thePickedLanguageIsStoredThenTheScreenFinishes() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = SharedPrefsStore(app.getSharedPreferences("tvup_sharedprefs", 0))
        val logger = java.lang.reflect.Proxy.newProxyInstance(
            Logger2::class.java.classLoader, arrayOf(Logger2::class.java)
        ) { _, _, _ -> null } as Logger2
        val viewModel = LanguageViewModel(streamsOn(), prefs, KeyValuePairStorageConsumer(prefs), logger)

        viewModel.changeLocale(app, Locale("ca"))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("ca", app.getSharedPreferences("tvup_sharedprefs", 0).getString("custom_locale_iso", null))
        assertEquals(LanguageViewModel.Event.Finish, viewModel.state.value)
    }
}

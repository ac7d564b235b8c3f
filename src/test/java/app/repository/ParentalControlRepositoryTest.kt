package app.repository

import app.di.CurrentUserStore
import com.milevo.android.data.model.ParentalControlSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import preferences.SharedPrefsStore

/**
 * The parental settings the user changes on the TV are kept on the device and read back; the
 * defaults are marked stored once; the PIN is asked again unless it was confirmed within the hour.
 */
@RunWith(RobolectricTestRunner::class)
class ParentalControlRepositoryTest {
    private val app = RuntimeEnvironment.getApplication()
    private val repository = ParentalControlRepository2(
        app.getSharedPreferences("parental", 0),
        SharedPrefsStore(app.getSharedPreferences("store", 0)),
        CurrentUserStore()
    )

    @Test
    fun savedSettingsAreReadBackAndTheDefaultsAreMarkedStoredOnce() {
        assertFalse(repository.isParentalControlEnabled().blockingGet())
        repository.getParentalControlSettingsStatus().blockingAwait()
        assertTrue(repository.isParentalControlEnabled().blockingGet())

        val settings = ParentalControlSettings(
            true, "4321", ParentalControlSettings.Age.TWELVE, true,
            setOf(ParentalControlSettings.Time.Morning, ParentalControlSettings.Time.Night)
        )
        repository.saveParentalControlSettings(settings).blockingAwait()
        assertEquals(settings, repository.getParentalControlSettings().blockingGet())

        assertTrue(repository.isParentalControlLocked().blockingGet())
        repository.updateRequestPinCacheTime().blockingAwait()
        assertFalse(repository.isParentalControlLocked().blockingGet())
    }
}

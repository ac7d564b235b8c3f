/*
 * Checks GoogleAdIdProvider when no advertising info can be read: getPrivacyConsent fails and logs
 * a warning. advertisementId then falls back to a generated id of type sessionid, with
 * limit-ad-tracking set to "1". A recording logger keeps only WARN messages so the test can match
 * and count them.
 */
package consent

import logging.Logger2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GoogleAdIdProviderTest {

    /**
     * A Logger2 that keeps WARN-level messages in order and drops everything else.
     */
    private class RecordingLogger : Logger2 {
        val warnings = mutableListOf<String>()
        override fun setProperty(property: Logger2.Property) {}
        override fun log(tag: String, message: String, level: Logger2.LogLevel) {
            if (level == Logger2.LogLevel.WARN) warnings += message
        }
        override fun logThrowable(t: Throwable) {}
    }

    /**
     * Without Play services the AAID can't be read: the privacy-consent step fails and logs it,
     * and the ad id falls back to one session UUID with limit-ad-tracking on.
     */
    @Test
    fun withoutAdvertisingInfoTheSessionIdIsSentWithLimitAdTracking() {
        val logger = RecordingLogger()
        val provider = GoogleAdIdProvider(RuntimeEnvironment.getApplication(), logger)

        // blockingAwait rethrows the failure, which runCatching turns into the error checked
        // below.
        val error = runCatching { provider.getPrivacyConsent().blockingAwait() }.exceptionOrNull()
        assertNotNull(error)
        assertTrue(logger.warnings.any { it.startsWith("Error retrieving AAID") })

        val first = provider.advertisementId
        val second = provider.advertisementId
        assertEquals("1", first.limitAdTracking)
        assertEquals("sessionid", first.ifaType)
        assertEquals(first.advertisingId, second.advertisingId)
        // Two reads but only one "generated random UUID" warning: the id is made once and reused.
        assertEquals(1, logger.warnings.count { it.startsWith("generated random UUID") })
    }
}

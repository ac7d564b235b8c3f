/*
 * Writes seven events for session s1 through EventFileManager into a temporary folder, with 4
 * passed to SettingsController as the limit, and checks which event files remain.
 */
package crashlytics.events

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reportmodel.CrashReport
import reportsettings.SettingsController

@RunWith(RobolectricTestRunner::class)
class EventFileManagerTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun aSessionKeepsOnlyItsNewestEventsButNeverCountsSuffixedOnes() {
        val store = ReportFileStore(folder.root)
        val manager = EventFileManager(store, SettingsController(4))
        val event = CrashReport.Session.Event(0L, "error", RuntimeException("x"), emptyList(), emptyMap(), null)
        manager.writeEvent(event, "s1", true)
        // The first write passes true, and its file name gets the _ suffix. The six later writes
        // are numbered 1 to 6, and only the newest four, 3 to 6, survive; the suffixed file stays
        // and is not counted.
        repeat(6) { manager.writeEvent(event, "s1", false) }

        assertEquals(
            listOf("event0000000000_", "event0000000003", "event0000000004", "event0000000005", "event0000000006"),
            store.getSessionDir("s1").list()!!.sorted(),
        )
    }
}

package app.epg

import app.repository.MediaApi
import io.reactivex.rxjava3.core.Completable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * The hourly cleanup keeps the last seven days of the EPG (the catch-up lists read them) and asks
 * the media repository to drop every event that ended before that.
 */
@RunWith(RobolectricTestRunner::class)
class EventCleanupRuleTest {

    private val madrid = TimeZone.getTimeZone("Europe/Madrid")

    private fun at(year: Int, month: Int, day: Int, hour: Int, minute: Int): Calendar =
        Calendar.getInstance(madrid).apply {
            clear()
            set(year, month, day, hour, minute, 0)
        }

    @Test
    fun keepsSevenCalendarDaysAcrossTheSummerTimeChange() {
        // 29 March 2026 is the change to summer time in Madrid: seven days back from 1 April
        // 10:30 is 25 March 10:30 wall-clock time, not 168 hours back.
        val now = at(2026, Calendar.APRIL, 1, 10, 30)
        val nowMillis = now.timeInMillis

        val limit = MediaRepoBinder.keepFrom(now)

        assertEquals(at(2026, Calendar.MARCH, 25, 10, 30).time, limit)
        // The caller's calendar is left as it was.
        assertEquals(nowMillis, now.timeInMillis)
    }

    @Test
    fun keepsEventsOfTheLastDayBeforeTheMonthStart() {
        val limit = MediaRepoBinder.keepFrom(at(2026, Calendar.MARCH, 3, 0, 0))
        assertEquals(at(2026, Calendar.FEBRUARY, 24, 0, 0).time, limit)
    }

    @Test
    fun cleanupClearsTheEventsThatEndedBeforeTheLimit() {
        val asked = mutableListOf<Date>()
        val repository = Proxy.newProxyInstance(
            MediaApi::class.java.classLoader, arrayOf(MediaApi::class.java)
        ) { _, method, args ->
            check(method.name == "clearEventsBefore") { "unexpected call ${method.name}" }
            asked += args[0] as Date
            Completable.complete()
        } as MediaApi
        val before = Calendar.getInstance()

        MediaRepoBinder(repository).clearAvailableEvents().test().assertComplete()

        assertEquals(1, asked.size)
        val expected = MediaRepoBinder.keepFrom(before).time
        // Computed from the clock when the cleanup runs: at most the test's run time later.
        assert(asked[0].time - expected in 0..60_000) { "limit ${asked[0]} for now $before" }
    }
}

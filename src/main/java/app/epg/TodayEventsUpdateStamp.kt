package app.epg

import app.prefs.AppPreferences
import java.util.concurrent.Callable

/**
 * Records the wall-clock time of the last today-events update, in milliseconds, once the events
 * are saved; TodaysEpgLoader reads the same key to tell whether the day changed.
 */
class TodayEventsUpdateStamp(
    private val keyValuePairStorage: AppPreferences,
    private val clock: () -> Long = System::currentTimeMillis
) : Callable<Unit> {
    override fun call() {
        keyValuePairStorage.putLong("last_today_events_update", clock())
    }
}

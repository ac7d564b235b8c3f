package app.di

import time.DateRange
import java.util.Calendar

/**
 * The current instant as a date range: both bounds are read from the clock on each access, so the
 * EPG windows and the ad timings are counted from the moment they are asked for.
 */
class NowDateRange(private val clock: () -> Long = System::currentTimeMillis) : DateRange {

    override val notBefore: Calendar
        get() = Calendar.getInstance().apply { timeInMillis = clock() }

    override val notAfter: Calendar
        get() = Calendar.getInstance().apply { timeInMillis = clock() }
}

package com.milevo.tvapp.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Durations are shown as hh:mm:ss through the app's hour format, hours past 24 included. */
@RunWith(RobolectricTestRunner::class)
class UtilsTest {

    @Test
    fun formatsADurationAsPaddedHoursMinutesAndSeconds() {
        val context = RuntimeEnvironment.getApplication()

        assertEquals("01:02:05", Utils.formatDuration(context, 3_725_000L))
        assertEquals("26:00:09", Utils.formatDuration(context, (26L * 3600 + 9) * 1000))
    }
}

/*
 * Describes playback position as a max and a progress value. Live and timeshift subtypes add
 * start, end and current dates, and timeshift also adds a secondary progress. A singleton empty
 * timeline uses -1 for both values.
 */
package com.milevo.tvapp.playback

import java.util.Date

abstract class Timeline(open val max: Long, open val progress: Long) {

    /**
     * The -1 values mark that there is no position to show.
     */
    object EmptyTimeline : Timeline(-1, -1) {
        /** The empty timeline itself, under the name the playback controls read it by. */
        val EMPTY: EmptyTimeline
            get() = this
    }

    data class TimeshiftTimeline(override val max: Long, override val progress: Long, val secondaryProgress: Long, val start: Date, val end: Date, val current: Date) : Timeline(max, progress)
    data class VodTimeline(override val max: Long, override val progress: Long) : Timeline(max, progress)
    data class LiveTimeline(override val max: Long, override val progress: Long, val start: Date, val end: Date, val current: Date) : Timeline(max, progress)
}

package app.format

import android.content.Context
import app.channels2.EventInfo
import app.guide2.formatTime
import com.milevo.tvapp.R
import contract.StringResolver
import java.util.Date

/** An event's time on air, "HH:mm - HH:mm" (a missing time shows as 00:00). */
fun formatDateRange(stringProvider: StringResolver, start: Date?, end: Date?): String =
    stringProvider.formatMessageArgs(R.string.h_rows_time_range, formatTime(start), formatTime(end))

/** The headers' time and episode texts. */
object ComparisonUtil {
    fun formatDateRange(stringProvider: StringResolver, start: Date?, end: Date?): String =
        app.format.formatDateRange(stringProvider, start, end)

    /** "S1 E2" for an event with both numbers. */
    fun formatEpisodeInfo(context: Context, event: EventInfo): String =
        context.getString(R.string.format_season_episode, event.seasonNumber ?: 0, event.episodeNumber ?: 0)
}

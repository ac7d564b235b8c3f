package app.format

import android.content.Context
import app.channels2.EventInfo
import com.milevo.tvapp.R
import com.milevo.tvapp.util.Utils
import contract.StringResolver
import java.util.Date

/** An event's time on air, the same text as [formatTimeRange]. */
fun formatDateRange(stringProvider: StringResolver, start: Date?, end: Date?): String =
    formatTimeRange(stringProvider, start, end)

/** The headers' time and episode texts. */
object ComparisonUtil {
    fun formatDateRange(stringProvider: StringResolver, start: Date?, end: Date?): String =
        app.format.formatDateRange(stringProvider, start, end)

    /** "S01 E02" for an event with both numbers, as [formatSeasonEpisode] writes it. */
    fun formatEpisodeInfo(context: Context, event: EventInfo): String =
        String.format(
            context.getString(R.string.tvup_format_season_episode),
            Utils.padWithZero(event.seasonNumber.toString()),
            Utils.padWithZero(event.episodeNumber.toString())
        )
}

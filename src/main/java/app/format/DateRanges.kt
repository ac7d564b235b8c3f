package app.format

import android.content.Context
import app.channels2.EventInfo
import com.milevo.android.data.model.Event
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

    /** The details row's texts (EventDetailsPresenter): the same as [formatSeasonEpisode], [formatEventSubtitle] and [formatTimeRange]. */
    fun formatEpisodeInfo(context: Context, event: Event): String = formatSeasonEpisode(context, event)

    fun formatEventInfo(event: Event): String = formatEventSubtitle(event)

    fun formatTimeRange(stringProvider: StringResolver, start: Date?, end: Date?): String =
        app.format.formatTimeRange(stringProvider, start, end)

    /** [dp] in whole pixels of [context]'s screen, as [util.dpToPx]. */
    fun dpToPx(dp: Float, context: Context): Int = util.dpToPx(dp, context)
}

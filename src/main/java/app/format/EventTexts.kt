package app.format

import android.content.Context
import app.channels2.EventInfo
import app.guide2.formatTime
import com.milevo.android.data.model.Event
import com.milevo.tvapp.R
import com.milevo.tvapp.util.Utils
import contract.StringResolver
import java.util.Date

// The dial's event texts (DetailsDialFragment).

/** An event's time on air, "HH:mm - HH:mm" (a missing time shows as 00:00). */
fun formatTimeRange(stringProvider: StringResolver, start: Date?, end: Date?): String =
    stringProvider.formatMessageArgs(R.string.h_dial_time_range, formatTime(start), formatTime(end))

/** "S01 E02", as the event cards show season and episode. */
fun formatSeasonEpisode(context: Context, event: Event): String =
    String.format(
        context.getString(R.string.tvup_format_season_episode),
        Utils.padWithZero(event.season.toString()),
        Utils.padWithZero(event.episode.toString())
    )

/** The line under an event without season and episode: its source and genre ("Name · Genre"). */
fun formatEventSubtitle(event: Event): String = EventInfo.from(event, null).channelInfoText()

/*
 * Turns a channel's grouped shows into leanback rows on the fragment's adapter, with one EventRow
 * for each group and a header text built for that group. An empty group list shows the fragment's
 * empty error instead. The header depends on two flags. Fast channels outside lorbeRio use the
 * first show's title. Other rows outside lorbeRio use the fragment's day name, and the first of
 * them gets the channel name when it is known. lorbeRio rows format the group's yyyy-MM-dd date
 * locally into month, weekday and day of month.
 */
package app.lorberio

import androidx.leanback.widget.HeaderItem
import com.milevo.android.data.model.PresentationType
import com.milevo.tvapp.R
import com.milevo.tvapp.view.home.calvibex.channel.ChannelRowsFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import app.tv.rows.EventRow
import app.playback.preload.capitalizeFirst

class ChannelRowsBuilder(private val fragment: ChannelRowsFragment) : (ChannelCalviBex) -> Unit {
    override fun invoke(calviBex: ChannelCalviBex) {
        // Rows are only added while the adapter is empty, so a value delivered again to a new view
        // adds no second copy.
        if (fragment.rowsAdapter.size() == 0) {
            // On an empty list no row is added, so the adapter stays empty and a later value can
            // still fill it.
            if (calviBex.calviBexList.isEmpty()) {
                fragment.showEmptyError()
            } else if (calviBex.calviBexList.isNotEmpty()) {
                //Map shows in rows, setup names for rows
                val list = calviBex.calviBexList.mapIndexed { index, item ->
                    val title: String = if (calviBex.isFastChannel && !fragment.lorbeRio) {
                        // A group with no shows would make first() throw here, and this branch is
                        // outside the try below.
                        item.shows.first().title
                    } else if (!fragment.lorbeRio && index == 0 && calviBex.channelName != null) {
                        // Only index 0 gets the channel name, and only when it is non-null; every
                        // later row takes the plain day name.
                        fragment.getString(
                            R.string.channel_first_date_last_shows,
                            calviBex.channelName,
                            fragment.formatDayName(item.groupBySpec.date)
                        )
                    } else if (!fragment.lorbeRio) {
                        fragment.formatDayName(item.groupBySpec.date)
                    } else {
                        // Any parse or formatting failure in this block falls back to the raw date
                        // string through the catch.
                        try {
                            val resources = fragment.resources
                            // Catalan gets the short standalone month name
                            val monthStyle = if (Locale.getDefault().isO3Language == "cat")
                                Calendar.SHORT_STANDALONE
                            else
                                Calendar.LONG
                            // A string that does not start with a year-month-day pattern makes
                            // parse throw ParseException, which the catch handles.
                            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                            val date = sdf.parse(item.groupBySpec.date)
                            if (date != null) {
                                val c = Calendar.getInstance()
                                c.time = date
                                // Month and weekday names come from the default locale and get a
                                // capitalized first letter; getDisplayName can return null, and
                                // that null is passed on as is.
                                val month = c.getDisplayName(
                                    Calendar.MONTH,
                                    monthStyle,
                                    Locale.getDefault()
                                )?.capitalizeFirst()
                                val dayName = c.getDisplayName(
                                    Calendar.DAY_OF_WEEK,
                                    Calendar.LONG,
                                    Locale.getDefault()
                                )?.capitalizeFirst()
                                // The day of month is not zero-padded, so the fifth day gives 5.
                                val day = c.get(Calendar.DAY_OF_MONTH).toString()
                                // Month, weekday name and day are passed in that order; the string
                                // resource decides how they are arranged.
                                resources.getString(
                                    R.string.channel_guide_row_title,
                                    month,
                                    dayName,
                                    day
                                )
                            } else {
                                item.groupBySpec.date
                            }
                        } catch (e: Exception) {
                            item.groupBySpec.date
                        }
                    }

                    // The title replaces the date in a copied groupBySpec, so the row header below
                    // reads it from groupBySpec.date and the original item is left unchanged.
                    item.copy(groupBySpec = item.groupBySpec.copy(date = title))
                }

                //Add rows
                list.forEach {
                    // Rows are appended in list order, so the header order follows calviBexList.
                    fragment.rowsAdapter.add(
                        EventRow(
                            HeaderItem(it.groupBySpec.date),
                            fragment.leanbackCardPresenterProvider,
                            fragment,
                            PresentationType.Card,
                            null, it.shows
                        )
                    )
                }
            }
        }
    }
}

/*
 * Narrows each CalviBex group to the shows whose sourceId is in eventIds, drops groups left with
 * no shows and retitles the rest through CalviBexGrouper, keeping input order.
 */
package app.home3

import io.reactivex.rxjava3.functions.Function
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.CalviBex

class CalviBexFilter(
    private val calviBexGrouper: CalviBexGrouper,
    private val showEventsOnly: Boolean,
    private val eventIds: List<String>
) :
    Function<List<CalviBex>, List<CalviBex>> {
    override fun apply(calviBexList: List<CalviBex>): List<CalviBex> =
        calviBexList.fold(listOf()) { acc, shows ->
            val eventGroupShows = shows.shows.fold(listOf<Event>()) { matching, show ->
                if (show.sourceId in eventIds) {
                    matching + listOf(show)
                } else {
                    matching
                }
            }
            // Example: a group with shows of sourceIds a, b and c and eventIds [b] yields one
            // group holding only b; with empty eventIds every group is dropped and the result is
            // empty.
            if (eventGroupShows.isEmpty()) {
                acc
            } else {
                // showEventsOnly is passed as plainTitle, so true keeps the raw group title
                // instead of the formatted one.
                acc + listOf(
                    CalviBexGrouper.groupCalviBex(
                        calviBexGrouper,
                        shows.copy(shows = eventGroupShows),
                        showEventsOnly
                    )
                )
            }
        }
}

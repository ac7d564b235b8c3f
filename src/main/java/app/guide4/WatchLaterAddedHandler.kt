/*
 * Adds an event to the watch-later row, creating the row through addWatchLaterRow when none is
 * registered yet.
 */
package app.guide4

import androidx.leanback.widget.ArrayObjectAdapter
import app.addon.ViewBindings
import app.tv.rows.EventRow
import com.milevo.android.data.model.Event

internal class WatchLaterAddedHandler(
    private val fragment: GuideTvFragment
) : Function1<Event, Unit> {

    override fun invoke(event: Event) {
        val watchLaterRow = fragment.rowsByKey["watchlater"] as? EventRow
        if (watchLaterRow == null) {
            fragment.addWatchLaterRow(ViewBindings.singleItemList(event))
        } else if (watchLaterRow.adapter.get(0) != null && (watchLaterRow.adapter.get(0) != event)) {
            val adapter = watchLaterRow.adapter as ArrayObjectAdapter
            adapter.add(0, event)
        }
    }
}

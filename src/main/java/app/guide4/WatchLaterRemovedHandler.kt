package app.guide4

import androidx.leanback.widget.ArrayObjectAdapter
import app.addon.ViewBindings
import app.tv.rows.EventRow
import com.milevo.android.data.model.Event

internal class WatchLaterRemovedHandler(
    private val fragment: GuideTvFragment
) : Function1<Event, Unit> {

    /**
     * When the row becomes empty, it is removed from both rowsAdapter and rowsByKey, so the next
     * add recreates it.
     */
    override fun invoke(event: Event) {
        val watchLaterRow = fragment.rowsByKey["watchlater"] as? EventRow
        if (watchLaterRow != null) {
            val adapter = watchLaterRow.adapter as ArrayObjectAdapter
            adapter.remove(event)
            // Both removals happen together so that rowsByKey and rowsAdapter stay in step;
            // removing just one would leave a stale key or an empty visible row.
            if (ViewBindings.isAdapterEmpty(adapter)) {
                fragment.rowsAdapter.remove(watchLaterRow)
                fragment.rowsByKey.remove("watchlater")
            }
        }
    }
}

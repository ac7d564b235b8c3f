package app.guide4

import com.milevo.android.data.model.Event

internal class RowsRefreshHandler(
    private val fragment: GuideTvFragment
) : Function1<List<Event>, Unit> {

    override fun invoke(events: List<Event>) {
        // The whole list goes to addWatchLaterRow, even when it is empty.
        fragment.addWatchLaterRow(events)
    }
}

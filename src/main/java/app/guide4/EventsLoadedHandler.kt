/*
 * Handles a loaded page of events. It clears the pagination loading flag, then publishes a
 * NowTvPage that pairs this handler's channels with the events and a PaginationInfo over the
 * pending list. Finally it drops those channels from the pending list.
 */
package app.guide4

import app.tv.rows.PaginationController
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Event
import lorberio.PaginationInfo
import viewmodel.Event2

internal class EventsLoadedHandler(
    private val rowConfig: PaginationController,
    private val viewModel: StartSectionViewModel,
    private val channels: List<Channel>
) : Function1<List<Event>, Unit> {

    override fun invoke(events: List<Event>) {
        rowConfig.loading = false
        viewModel.nowTvPageLiveData.setValue(
            Event2(
                StartSectionViewModel.NowTvPage(
                    channels, events,
                    PaginationInfo(viewModel.pendingEvents)
                )
            )
        )
        // This runs after the NowTvPage has been built and published, not before.
        viewModel.pendingEvents.removeAll(channels)
    }
}

package app.addon

import com.milevo.android.data.model.Event

/**
 * Loads the details of the given event in the view model.
 */
class EventClickHandler(
    private val viewModel: EventDetailsViewModel,
) : (Event) -> Unit {
    /**
     * Each click starts a new load; the result arrives later through header.
     */
    override fun invoke(event: Event) {
        viewModel.loadEventDetails(event)
    }
}

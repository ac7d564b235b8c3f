package app.browse

import app.content.options.ContentLocation
import com.milevo.android.data.model.Event

/**
 * Loads the header details of the event selected in the rows, for the place the rows host shows
 * (an event list under the screen's title when it names none).
 */
class EventCardItemDisplay(private val item: Event) {
    fun invoke(fragment: RowsWithHeaderFragment, host: RowsWithHeaderFragment.RowsHost) {
        val location = host.getEventSource() ?: ContentLocation.EventsList(fragment.getTitle())
        fragment.rowsWithHeaderViewModel.loadEventDetails(item, location)
    }
}

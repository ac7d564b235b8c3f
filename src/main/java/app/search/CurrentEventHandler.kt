/*
 * Success path for fetching the current event: it loads playback options for the fetched event
 * with the stored location callback.
 */
package app.search

import app.content.options.ContentLocation
import com.milevo.android.data.model.Event
import com.milevo.tvapp.view.search.SearchViewModel

class CurrentEventHandler(
    private val viewModel: SearchViewModel,
    private val eventCallback: ContentLocation
) : (Event) -> Unit {
    override fun invoke(event: Event) {
        viewModel.loadPlaybackOptions(event, eventCallback)
    }
}

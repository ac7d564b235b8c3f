/*
 * Error path for fetching the current event. It logs the failure under a fixed tag, then still
 * loads playback options with the event it was built with, so playback options load even when the
 * fetch fails.
 */
package app.search

import app.content.options.ContentLocation
import com.milevo.android.data.model.Event
import com.milevo.tvapp.view.search.SearchViewModel

class CurrentEventErrorHandler(
    private val viewModel: SearchViewModel,
    private val event: Event,
    private val eventCallback: ContentLocation
) : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        viewModel.logger.log("SearchRowsFragmentViewModel", "error fetching current event: $exception")
        viewModel.loadPlaybackOptions(event, eventCallback)
    }
}

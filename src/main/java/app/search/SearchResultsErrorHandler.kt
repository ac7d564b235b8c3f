/*
 * On a failed search, publishes a result with all three fields null so observers receive an empty
 * result. It then logs the error as a tagged message and as an exception.
 */
package app.search

import com.milevo.android.data.model.AdvancedSearchResult
import com.milevo.tvapp.view.search.SearchViewModel
import viewmodel.Event2

class SearchResultsErrorHandler(private val viewModel: SearchViewModel) : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        viewModel.advancedSearchResults.value = Event2(AdvancedSearchResult(null, null, null))
        viewModel.logger.log("SearchRowsFragmentViewModel", "error fetching search results: $exception")
        viewModel.logger.logException(exception)
    }

}

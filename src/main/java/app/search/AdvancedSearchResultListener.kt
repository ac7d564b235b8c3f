/*
 * Passes each advanced search result to the fragment's grids view. It must run only while the
 * fragment's binding is set, since the !! throws otherwise.
 */
package app.search

import com.milevo.android.data.model.AdvancedSearchResult
import com.milevo.tvapp.view.search.SearchFragment

class AdvancedSearchResultListener(private val fragment: SearchFragment) : (AdvancedSearchResult) -> Unit {
    override fun invoke(searchResult: AdvancedSearchResult) {
        fragment.binding!!.gridsView.setResult(searchResult)
    }
}

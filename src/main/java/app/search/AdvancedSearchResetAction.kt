/*
 * Refreshes the advanced search in the view model first, then resets the fragment.
 */
package app.search

import com.milevo.tvapp.view.search.SearchFragment

class AdvancedSearchResetAction(private val fragment: SearchFragment) : () -> Unit{
    override fun invoke() {
        fragment.advancedSearchViewModel.refreshAdvancedSearch()
        fragment.reset()
    }
}

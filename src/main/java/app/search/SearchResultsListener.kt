/*
 * Applies autocomplete suggestions to the fragment: it records emptiness and replaces the
 * adapter's items only when the adapter is an AutocompleteAdapter.
 */
package app.search

import app.autocomplete.AutocompleteAdapter
import com.milevo.tvapp.view.search.SearchFragment

class SearchResultsListener(private val fragment: SearchFragment) : (List<String>) -> Unit {
    override fun invoke(results: List<String>) {
        with(fragment) {
            resultsEmpty = results.isEmpty()

            val adapter = binding!!.resultsList.adapter

            (adapter as? AutocompleteAdapter)?.run {
                items = results
                notifyDataSetChanged()
            }

            // An empty list gives an empty label; for example, ["news", "nba"] gives "news".
            emptyLabel = results.firstOrNull() ?: ""
        }
    }
}

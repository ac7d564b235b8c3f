/*
 * doOnSubscribe callback for RxJava 2 streams (io.reactivex types) that sets the search view
 * model's loading flag to true.
 */
package app.search

import com.milevo.tvapp.view.search.SearchViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class AdvancedSearchLoadingConsumer(private val viewModel: SearchViewModel) : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        viewModel.setLoading(true)
    }
}

/*
 * Sets the view model's loading flag to true when a subscription starts.
 */
package app.brabemex

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

internal class LoadingConsumer(
    private val viewModel: BrabeMexFragmentViewModel
) : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        viewModel.setLoading(true)
    }
}

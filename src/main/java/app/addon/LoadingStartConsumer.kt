/*
 * On subscription, ignores the Disposable and turns the view model's loading flag on.
 */
package app.addon

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class LoadingStartConsumer<T>(private val viewModel: UnsubscribedAddonDetailsViewModel) :
    Consumer<Disposable> {
    override fun accept(t: Disposable) {
        viewModel.setLoading(true)
    }
}

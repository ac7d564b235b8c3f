/*
 * Switches the view model to loading as soon as it receives a subscription's Disposable, which it
 * does not otherwise use.
 */
package app.lorberio

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class LoadingStateConsumer(private val viewModel: ChannelRowsViewModel) : Consumer<Disposable> {
    override fun accept(it: Disposable) {
        viewModel.setLoading(true)
    }
}

/*
 * Marks the view model as loading whenever it receives a Disposable, which it otherwise ignores.
 */
package app.listeners

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class LoadingFinishedConsumer(val viewModel: UpgradeSubscriptionSelectionViewModel) :
    Consumer<Disposable> {
    override fun accept(it: Disposable) {
        viewModel.setLoading(true)
    }
}

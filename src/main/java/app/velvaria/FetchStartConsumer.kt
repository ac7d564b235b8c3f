/*
 * Switches the view model's loading flag on as soon as a fetch subscribes, before any result
 * arrives.
 */
package app.velvaria

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

internal class FetchStartConsumer(private val viewModel: VelvaRiaViewModel) : Consumer<Disposable> {
    override fun accept(it: Disposable) {
        viewModel.setLoading(true)
    }
}

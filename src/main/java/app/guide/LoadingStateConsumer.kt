/*
 * doOnSubscribe callback that sets the view model's loading flag to true as soon as the stream is
 * subscribed.
 */
package app.guide

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class LoadingStateConsumer(private val viewModel: AppsGuideViewModel) : Consumer<Disposable> {
    override fun accept(p0: Disposable) {
        viewModel.setLoading(true)
    }
}

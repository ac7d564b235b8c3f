/*
 * Turns loading on in the view model when an RxJava stream is subscribed; the Consumer<Disposable>
 * signature matches what RxJava passes at subscription.
 */
package app.login.google

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

internal class SubscribeLoadingConsumer<T>(viewModel: GoogleSignInViewModel2) : Consumer<Disposable> {
    private val viewModel: GoogleSignInViewModel2 = viewModel
    override fun accept(t: Disposable) {
        viewModel.setLoading(true)
     }
}

package observers

import io.reactivex.rxjava3.observers.DisposableObserver

/**
 * Observes a timer: each tick runs [onTick]; disposing it cancels the timer. An error is dropped,
 * as a timer has none to report.
 */
class CallbackObserver(private val onTick: () -> Unit) : DisposableObserver<Long>() {
    override fun onNext(value: Long) {
        onTick()
    }

    override fun onError(e: Throwable) {}

    override fun onComplete() {}
}

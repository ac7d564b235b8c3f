package rx

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Subscribes streams with plain Kotlin callbacks, in the order error, (complete,) success.
 */
object RxSubscriptions {
    /** A completion callback that does nothing. */
    val onCompleteStub: () -> Unit = {}

    fun <T : Any> subscribeMaybe(
        source: Maybe<T>,
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit,
        onSuccess: (T) -> Unit,
    ): Disposable = source.subscribe({ onSuccess(it) }, { onError(it) }, { onComplete() })

    fun <T : Any> subscribeSingle(
        source: Single<T>,
        onError: (Throwable) -> Unit,
        onSuccess: (T) -> Unit,
    ): Disposable = source.subscribe({ onSuccess(it) }, { onError(it) })
}

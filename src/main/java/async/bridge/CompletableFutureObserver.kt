package async.bridge

import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import java.util.concurrent.CompletableFuture
import kotlin.coroutines.CoroutineContext
import java.util.function.BiFunction

/**
 * Forwards the terminal result to a [CompletableFuture] and cancels itself when it is
 * invoked as the future's completion handler.
 *
 * @param T the value type
 */
@OptIn(InternalCoroutinesApi::class)
class CompletableFutureObserver<T>
    (upstream: CoroutineContext, val future: CompletableFuture<T?>) : AbstractCoroutine<T?>(upstream, true, true), BiFunction<Any?, Throwable?, Unit> {

    override fun onCompleted(t: T?) {
        future.complete(t)
    }

    override fun onCancelled(e: Throwable, handled: Boolean) {
        future.completeExceptionally(e)
    }

    /**
     * Runs whenever the future completes, including when a caller completes or cancels it
     * directly; both arguments are ignored.
     */
    override fun apply(t: Any?, u: Throwable?) {
        cancel(null)
    }
}

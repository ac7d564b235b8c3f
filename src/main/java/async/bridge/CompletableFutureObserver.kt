package async.bridge

import java.util.concurrent.CompletableFuture
import java.util.function.BiFunction

/**
 * Forwards the terminal result to a [CompletableFuture] and cancels itself when it is
 * invoked as the future's completion handler.
 *
 * @param T the value type
 */
class CompletableFutureObserver<T>
    (upstream: xi.f_2, val future: CompletableFuture<T?>) : rj.a_2<T?>(upstream, true), BiFunction<Any?, Throwable?, Unit> {

    override fun Y(t: T?) {
        future.complete(t)
    }

    override fun X(e: Throwable) {
        future.completeExceptionally(e)
    }

    /**
     * Runs whenever the future completes, including when a caller completes or cancels it
     * directly; both arguments are ignored.
     */
    override fun apply(t: Any?, u: Throwable?) {
        s0(null)
    }
}

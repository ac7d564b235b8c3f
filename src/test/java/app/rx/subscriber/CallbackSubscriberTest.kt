/*
 * Checks where CallbackSubscriber sends failures: a throwing item handler, and an error that
 * arrives after completion.
 */
package app.rx.subscriber

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CallbackSubscriberTest {

    /**
     * Removes the global handler the second test installs, so it cannot catch errors in other
     * tests.
     */
    @After
    fun resetPlugins() = RxJavaPlugins.reset()

    @Test
    fun aFailingItemHandlerEndsTheStreamThroughTheErrorHandler() {
        val seen = mutableListOf<Int>()
        val errors = mutableListOf<Throwable>()
        var completed = false
        val subscriber = CallbackSubscriber<Int>(
            { if (it == 2) throw IllegalStateException("bad item") else seen += it },
            { errors += it },
            { completed = true }
        )

        Flowable.range(1, 5).subscribe(subscriber)

        // Item 2 throws, so only 1 was seen. The error handler got that exception, completion
        // never ran and the subscriber is disposed.
        assertEquals(listOf(1), seen)
        assertEquals("bad item", errors.single().message)
        assertTrue(!completed && subscriber.isDisposed)
    }

    @Test
    fun anErrorAfterTheEndGoesToTheGlobalHandler() {
        val global = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { global += it }
        val subscriber = CallbackSubscriber<Int>({}, {}, {})

        Flowable.just(1).subscribe(subscriber)
        subscriber.onError(RuntimeException("late"))

        // RxJava may wrap an undeliverable error before the global handler sees it, so either the
        // cause's message or the error's own counts.
        assertEquals("late", global.single().cause?.message ?: global.single().message)
    }
}

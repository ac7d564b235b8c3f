package com.npaw.core.util.thread

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Runs work on the thread a player lives on. Players are read only on their application looper,
 * so the adapters hop there and wait for the answer.
 */
object TaskUtil {

    private const val TIMEOUT_MS = 1_000L

    /**
     * Runs [block] on [looper]'s thread and returns its result. It runs in place when the caller
     * is already on that thread or there is no looper; null comes back when the looper does not
     * run it within a second or it throws there.
     */
    @JvmStatic
    fun <T> runSyncIn(looper: Looper?, block: () -> T): T? {
        if (looper == null || looper.thread === Thread.currentThread()) {
            return block()
        }
        val latch = CountDownLatch(1)
        var result: T? = null
        val posted = Handler(looper).post {
            try {
                result = block()
            } catch (e: Exception) {
                result = null
            } finally {
                latch.countDown()
            }
        }
        if (!posted || !latch.await(TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
            return null
        }
        return result
    }
}

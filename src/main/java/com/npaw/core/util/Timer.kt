package com.npaw.core.util

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Calls the listener every intervalMs from start() until destroy(), with the time elapsed since
 * the previous tick.
 */
class Timer(private val listener: TimerEventListener, private val intervalMs: Long) {

    interface TimerEventListener {
        fun onTimerEvent(elapsedMillis: Long)
    }

    private var executor: ScheduledExecutorService? = null
    private var lastTick = 0L

    @Synchronized
    fun start() {
        if (executor != null) return
        lastTick = System.currentTimeMillis()
        executor = Executors.newSingleThreadScheduledExecutor().also {
            it.scheduleAtFixedRate({
                val now = System.currentTimeMillis()
                val elapsed = now - lastTick
                lastTick = now
                listener.onTimerEvent(elapsed)
            }, intervalMs, intervalMs, TimeUnit.MILLISECONDS)
        }
    }

    /** Stops the ticks; start() begins them again. */
    fun stop() = destroy()

    @Synchronized
    fun destroy() {
        executor?.shutdownNow()
        executor = null
    }
}

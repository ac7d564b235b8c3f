/*
 * Root session that starts with the default fast data config and fetches the real one in the
 * background. It moves from INIT to READY once a config with a token arrives. Construction starts
 * the first fetch, and later init() calls retry it.
 */
package com.npaw.core.sessions

import com.npaw.core.consumers.nqs.fastdata.FastDataService
import com.npaw.shared.core.sessions.Session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.concurrent.atomic.AtomicBoolean

internal class CoreSession(
    private val fastDataService: FastDataService,
    private val retryInterval: Long = 1_000L,
) : Session(
    config = fastDataService.getDefaultFastDataConfig(),
    rootSession = null,
) {
    private val isRequestingConfig = AtomicBoolean(false)
    private var lastRequestTime: Long = 0L

    private fun requestConfig() {
        val now = System.currentTimeMillis()
        // A fetch starts only in INIT, at least retryInterval ms after the last attempt began, and
        // with none in flight: with 1000 ms and an attempt at 5000, a call at 5600 is skipped and
        // one at 6000 proceeds.
        if (currentState == State.INIT &&
            now - lastRequestTime >= retryInterval &&
            isRequestingConfig.compareAndSet(false, true)
        ) {
            lastRequestTime = now

            CoroutineScope(Dispatchers.Default).launch {
                try {
                    val config = fastDataService.requestConfig()
                    if (!config.token.isNullOrEmpty()) {
                        this@CoreSession.config = config
                        if (state == State.INIT) {
                            updateState(State.READY)
                        }
                    } else {
                        // A missing token, like a failure below, leaves the session in INIT so a
                        // later init() can retry.
                        updateState(State.INIT)
                    }
                } catch (e: Exception) {
                    updateState(State.INIT)
                }
            }.invokeOnCompletion {
                // Runs on success, failure or cancellation, so the in-flight flag is released
                // every time.
                isRequestingConfig.set(false)
            }
        }
    }

    /**
     * Placed after the field declarations so isRequestingConfig exists when the first request
     * runs.
     */
    init {
        init()
    }

    override fun init() {
        requestConfig()
    }
}

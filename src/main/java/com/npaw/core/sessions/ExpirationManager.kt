/*
 * Decides when a session expires, either because too long has passed since the last request or
 * since the first one, and on expiry it sets the session to EXPIRED. Until onRequestSent has been
 * called, both times are null, so nothing expires.
 */
package com.npaw.core.sessions

import com.npaw.shared.core.sessions.Session

internal class ExpirationManager(
    private val session: Session,
    private var timeoutMs: Long,
    private var maxDurationMs: Long,
) {
    private var firstRequestTime: Long? = null
    private var lastRequestTime: Long? = null
    private var isExpired = false

    fun checkExpiration(newTimeoutMs: Long? = null) {
        synchronized(this) {
            if (newTimeoutMs != null && newTimeoutMs != timeoutMs) {
                timeoutMs = newTimeoutMs
            }

            val currentTime = System.currentTimeMillis()

            val timeoutExpired =
                lastRequestTime?.takeIf {
                    // The comparison is strictly greater: with a 120000 ms timeout and a last
                    // request at t=0, a check at 120000 passes and one at 120001 expires.
                    currentTime - it > timeoutMs
                } != null

            val durationExpired =
                firstRequestTime?.takeIf {
                    currentTime - it > maxDurationMs
                } != null

            if (timeoutExpired || durationExpired) {
                // Nothing here clears the flag, so every later check calls updateState(EXPIRED)
                // again.
                isExpired = true
                session.updateState(Session.State.EXPIRED)
            }
        }
    }

    fun isExpired(): Boolean {
        checkExpiration()
        return isExpired
    }

    fun onRequestSent() {
        val now = System.currentTimeMillis()
        if (firstRequestTime == null) {
            firstRequestTime = now
        }
        synchronized(this) {
            lastRequestTime = now
        }
    }
}

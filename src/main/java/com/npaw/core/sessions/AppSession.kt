/*
 * Application-level session whose expiry is decided by an ExpirationManager. Every read of state,
 * isActive or isExpired first re-checks expiry with the current timeout, and each sent request
 * refreshes the manager's timestamps. The session ends after the idle timeout or 48 hours after
 * the first request.
 */
package com.npaw.core.sessions

import com.npaw.shared.core.sessions.Session

/**
 * Session for an application
 */
internal open class AppSession(rootSession: CoreSession) :
    Session(
        config = rootSession.config,
        rootSession = rootSession,
    ) {
    companion object {
        private const val DEFAULT_SESSION_TIMEOUT_MS = 120000L
        private const val DEFAULT_MAX_DURATION_SESSION_MS = 172800000L
    }

    private val expirationManager = ExpirationManager(
        session = this,
        timeoutMs = getSessionTimeoutMs(),
        maxDurationMs = DEFAULT_MAX_DURATION_SESSION_MS,
    )

    override val state: State get() {
        // The safe call only matters if this runs before the field is assigned, such as during the
        // superclass constructor.
        expirationManager?.checkExpiration(getSessionTimeoutMs())
        return currentState
    }

    override fun isActive(): Boolean {
        expirationManager?.checkExpiration(getSessionTimeoutMs())
        return super.isActive()
    }

    override fun isExpired(): Boolean {
        expirationManager?.checkExpiration(getSessionTimeoutMs())
        return super.isExpired()
    }

    /**
     * A timeout - value obtained from the fast data config or default if missing
     */
    private fun getSessionTimeoutMs(): Long {
        // Config gives seconds: a sessionTime of 30 yields 30000 ms; zero or negative falls back
        // to 120000 ms.
        return if (config.sessionTime > 0) {
            config.sessionTime * 1000L
        } else {
            DEFAULT_SESSION_TIMEOUT_MS
        }
    }

    override fun onRequestSent() {
        expirationManager?.onRequestSent()
    }
}

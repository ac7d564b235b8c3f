/*
 * Per-view session under a root session, with the same expiry rules as the application session but
 * a 24-hour cap from the first request. Its value appends the view id to the root. Each state read
 * or activity check re-checks expiry using the timeout from the current config.
 */
package com.npaw.core.sessions

import com.npaw.shared.core.sessions.Session

/**
 * Session for a video.
 */
internal open class VideoSession internal constructor(
    val viewId: Long,
    rootSession: Session,
) : Session(
        config = rootSession.config,
        rootSession = rootSession,
    ) {
    companion object {
        private const val DEFAULT_SESSION_TIMEOUT_MS = 120000L
        private const val DEFAULT_MAX_DURATION_SESSION_MS = 24 * 60 * 60 * 1000L
    }

    override val value: String get() {
        // A root rendering as abc with viewId 7 gives abc_7.
        return "${root}_$viewId"
    }

    private val expirationManager =
        ExpirationManager(
            session = this,
            timeoutMs = getSessionTimeoutMs(),
            maxDurationMs = DEFAULT_MAX_DURATION_SESSION_MS,
        )

    override val state: State get() {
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
        // Seconds from config become ms (45 gives 45000); zero or negative uses 120000 ms.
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

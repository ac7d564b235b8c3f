package com.npaw.analytics.utils

import com.npaw.shared.extensions.Logger

internal object Log {

    /**
     * The analytics logger, reached through the shared Log receiver as com/npaw/p2p does for its
     * own.
     */
    val com.npaw.shared.extensions.Log.analytics: Logger get() = analyticsLogger

    /** The same logger, as the adapters written in Java style reach it. */
    @JvmName("analyticsOf")
    fun getAnalytics(log: com.npaw.shared.extensions.Log): Logger = log.analytics
}

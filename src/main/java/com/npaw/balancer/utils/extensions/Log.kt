package com.npaw.balancer.utils.extensions

import com.npaw.shared.extensions.Logger

internal object Log {

    /**
     * The balancer's logger, reached through the shared Log receiver.
     */
    val com.npaw.shared.extensions.Log.balancer: Logger get() = balancerLogger
}

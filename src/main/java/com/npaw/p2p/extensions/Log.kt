/*
 * Gives p2p code a logger via an extension property on shared Log.
 */
package com.npaw.p2p.extensions

import com.npaw.shared.extensions.Logger

internal object Log {

    val p2p: Logger get() = com.npaw.shared.extensions.Log.p2p

    val com.npaw.shared.extensions.Log.p2p: Logger get() = p2pLogger
}

package com.npaw.p2p

import com.google.gson.JsonObject

/**
 * Told of the tracker's offers and of how long peer discovery took.
 */
interface P2PEventListener {
    fun onOffer(message: JsonObject, offerInterval: Int)

    fun onDiscoveryEnded(peerDiscoveryTime: Long?)
}

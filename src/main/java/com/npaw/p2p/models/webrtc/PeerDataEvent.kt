package com.npaw.p2p.models.webrtc

/**
 * What a peer's data channel tells its manager: it opened, or data came in.
 */
enum class PeerDataEvent {
    DATA_CHANNEL_OPENED,
    P2P_DATA_RECEIVED,
}

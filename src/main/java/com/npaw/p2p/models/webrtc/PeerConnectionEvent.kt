package com.npaw.p2p.models.webrtc

/**
 * What a peer connection tells its manager: connected, lost, failed, or a message for the
 * tracker.
 */
enum class PeerConnectionEvent {
    PEER_CONNECTED,
    PEER_DISCONNECTED,
    CONNECTION_FAILED,
    SEND_TO_TRACKER,
}

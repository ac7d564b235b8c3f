package com.npaw.p2p.tracker

/**
 * What happened on the tracker's websocket.
 */
internal enum class WSEventType {
    CONNECTED,
    DATA,
    CLOSED,
    ERROR,
    WARNING,
}

/*
 * Pairs an identifier with its SDP text for a WebRTC offer.
 */
package com.npaw.p2p.models.webrtc

data class Offer (
    val id: String,
    val sdp: String
)

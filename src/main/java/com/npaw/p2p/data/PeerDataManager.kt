package com.npaw.p2p.data

import com.npaw.p2p.webrtc.PeerConnection
import java.nio.ByteBuffer

/**
 * Receives the peer-to-peer session's lifecycle and the data that peers send.
 */
interface PeerDataManager {
    fun onJoined()
    fun onConnect(connectTime: Long?)
    fun connectedPeer(peer: PeerConnection)
    fun disconnectedPeer(peerId: String)
    fun onDataChannelOpened(peer: PeerConnection)
    fun onData(peer: PeerConnection, data: ByteBuffer)
}

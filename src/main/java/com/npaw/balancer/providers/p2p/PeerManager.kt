/*
 * Wraps one WebRTC peer connection, framing outgoing payloads and tracking which segment ids the
 * remote peer has announced. Every outgoing payload passes through createPrefix and send, which
 * put a 4-byte header in front of the bytes: type, two data-source bytes, then the protocol
 * version. Messages go unreliably and only while connected; data and bandwidth tests go reliably.
 * Announced ids live in a synchronized set that setRemoteKeys replaces, addSegment grows up to a
 * cap, and resetRemoteKeys empties; hasSegment and segmentIdsSize read whichever set is current.
 */
package com.npaw.balancer.providers.p2p

import com.npaw.balancer.models.p2p.DataSourceId
import com.npaw.balancer.models.p2p.DataType
import com.npaw.balancer.utils.extensions.Log.balancer
import com.npaw.p2p.webrtc.PeerConnection
import com.npaw.shared.extensions.Log

import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.Collections
import java.util.HashSet

open class PeerManager(private val peer: PeerConnection) {

    private val currentProtocolVersion = 0x01.toByte()
    var peerProtocolVersion: Byte = 0x01.toByte()

    private var segmentIdsSet: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())

    var timedOutSegments: Long = 0

    var segmentMessages: Long = 0

    var lastSegmentMessage: Long = System.currentTimeMillis()

    fun closeConnection() {
        Log.balancer.debug(
            "PeerManager: closeConnection() from banning ${getPeerId()}",
        )
        // Clears the announced segments first, so hasSegment answers false for this peer once it
        // is closed.
        resetRemoteKeys()
        peer.close()
    }

    fun sendMessage(message: String) {
        if (peer.isConnected()) {
            val pref = createPrefix(DataType.MESSAGE)
            val data = message.toByteArray(Charset.defaultCharset())
            send(pref, data, reliable = false)
            Log.balancer.debug("PeerMessage: ${getPeerId()} - sent: $message")
        }
    }

    fun setRemoteKeys(segmentIds: MutableSet<String>) {
        segmentMessages++
        lastSegmentMessage = System.currentTimeMillis()
        segmentIdsSet = Collections.synchronizedSet(segmentIds)
    }

    fun addSegment(
        segmentId: String,
        maxPeerSegments: Int,
    ) {
        segmentMessages++
        lastSegmentMessage = System.currentTimeMillis()
        // A local reference makes the lock and the edits hit the same set, even if setRemoteKeys
        // or resetRemoteKeys swaps the field meanwhile; holding the wrapper's lock is also
        // required while iterating a synchronized set.
        val segmentIds = segmentIdsSet
        synchronized(segmentIds) {
            segmentIds.add(segmentId)
            if (segmentIds.size > maxPeerSegments) {
                val iterator = segmentIds.iterator()
                // Drops entries in the set's iteration order until it fits: with a cap of 3 and 3
                // ids stored, adding a new id removes the first iterated one, while re-adding a
                // stored id changes nothing.
                while (iterator.hasNext() && segmentIds.size > maxPeerSegments) {
                    iterator.next()
                    iterator.remove()
                }
            }
        }
    }

    fun addTimeout() {
        ++timedOutSegments
    }

    fun getPeerId(): String {
        return peer.id ?: ""
    }

    fun hasSegment(segmentId: String): Boolean {
        return segmentIdsSet.contains(segmentId)
    }

    fun resetRemoteKeys() {
        segmentIdsSet = Collections.synchronizedSet(HashSet())
    }

    fun segmentIdsSize(): Int {
        return segmentIdsSet.size
    }

    fun sendBandwidthTest(randomData: ByteArray) {
        val pref = createPrefix(DataType.BANDWIDTH_TEST)
        send(pref, randomData, reliable = true)
    }

    /**
     * Sends data reliably to this peer.
     */
    fun sendData(
        id: DataSourceId,
        data: ByteArray,
    ) {
        val pref = createPrefix(DataType.DATA, id)
        send(pref, data, reliable = true)
    }

    private fun send(
        prefix: ByteArray,
        data: ByteArray,
        reliable: Boolean,
    ) {
        require(prefix.size == 4) { "prefix has a fixed size of 4" }
        val buffer =
            ByteBuffer.allocate(prefix.size + data.size)
                .put(prefix)
                .put(data)
        // Each put moved the position to the end; rewinding exposes the whole header and payload
        // to peer.send.
        buffer.position(0)
        peer.send(buffer, reliable)
    }

    private fun createPrefix(
        type: DataType,
        dataSourceId: DataSourceId? = null,
    ): ByteArray {
        val prefix = ByteArray(4)
        prefix[0] = type.byteValue()
        // Bytes 1 and 2 stay zero when no data source is given.
        if (dataSourceId != null) {
            prefix[1] = dataSourceId.toByteArray()[0]
            prefix[2] = dataSourceId.toByteArray()[1]
        }
        prefix[3] = currentProtocolVersion
        return prefix
    }
}

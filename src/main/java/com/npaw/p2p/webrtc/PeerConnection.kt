/*
 * Wraps one WebRTC peer connection that exchanges binary data with a single remote peer and
 * reports everything outward through two callbacks. connect builds the native connection, adds a
 * data channel on the initiator side only, and prepares a shared SDP observer. offer or
 * createAnswer then produce the local SDP, and callers wait for it through a job that the observer
 * completes. Remote ICE candidates are queued until both descriptions are in place, then flushed
 * and added directly afterwards. State changes, locally gathered candidates and received data go
 * out through onPeerConnectionEvent and onPeerDataEvent, and close tears everything down exactly
 * once.
 */
package com.npaw.p2p.webrtc

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.npaw.p2p.extensions.Log
import com.npaw.p2p.models.webrtc.Offer
import com.npaw.p2p.models.webrtc.PeerConnectionEvent
import com.npaw.p2p.models.webrtc.PeerDataEvent
import com.npaw.p2p.utils.IceCandidateUtil
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection.IceGatheringState
import org.webrtc.PeerConnection.IceServer
import org.webrtc.PeerConnection.PeerConnectionState
import org.webrtc.PeerConnection.RTCConfiguration
import org.webrtc.PeerConnectionFactory
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

/**
 * isInitiator picks which data channel send uses and which description must already be set before
 * queued candidates are flushed.
 */
class PeerConnection(
    private val offerId: String,
    private val isInitiator: Boolean,
    private var iceServers: List<IceServer>,
    private val onPeerConnectionEvent: (PeerConnectionEvent, String, JsonObject?) -> Unit,
    internal val onPeerDataEvent: (PeerDataEvent, ByteBuffer?, PeerConnection) -> Unit?
) {

    private var peerConnection: org.webrtc.PeerConnection?=null
    private var sdpMediaConstraints: MediaConstraints?=null
    /**
     * Set in onCreateSuccess before createdSdpJob completes, so reading it before an SDP has been
     * created throws.
     */
    private lateinit var localSdp: SessionDescription
    /**
     * Peer id sent as to_peer_id. While it is null, state events are skipped, but candidates are
     * still sent to the tracker with an empty id.
     */
    var id: String?=null

    @Volatile
    private var addIceImmediately = false
    private var localDataChannel: DataChannel?=null
    internal var remoteDataChannel: DataChannel?=null

    // Completed once the local SDP has been created
    private lateinit var createdSdpJob: CompletableJob

    /**
     * Guarded by its own monitor in both addIceCandidate and flushCandidatesQueue.
     */
    private val iceCandidatesQueue = mutableListOf<IceCandidate>()
    private var sdpObserver: SdpObserver?=null
    private var connectionStartTime: Long?=null
    private var connectionEndTime: Long?=null

    /**
     * Every locally gathered candidate is kept here so the related-port check can run when
     * gathering completes.
     */
    private val localCandidates = mutableListOf<IceCandidate>()
    private var connectionStatus = PeerConnectionStatus.NEW

    /**
     * Lets close run its teardown only once, even when it is called from the state callbacks and
     * by the owner.
     */
    private val closed = AtomicBoolean(false)


    /**
     * infoHash is captured by the observer and included in every candidate message sent to the
     * tracker.
     */
    private fun createPeerConnection(factory: PeerConnectionFactory, infoHash: String) {
        val rtcConfig = RTCConfiguration(iceServers)
        val observer = object : PeerConnectionObserver() {
            override fun onConnectionChange(connectionState: PeerConnectionState) {

                when(connectionState) {

                    PeerConnectionState.NEW -> {
                        // A NEW state restarts the timer, so connectTime measures from the latest
                        // NEW.
                        startConnectTimer()
                        connectionStatus = PeerConnectionStatus.NEW
                    }

                    PeerConnectionState.CONNECTING -> {

                        // Keeps the start time set by NEW and only starts the timer here if NEW
                        // was never seen.
                        if(connectionStartTime == null)
                            startConnectTimer()

                        connectionStatus = PeerConnectionStatus.CONNECTING
                    }

                    PeerConnectionState.CLOSED -> {
                        connectionStatus = PeerConnectionStatus.CLOSED
                    }

                    PeerConnectionState.DISCONNECTED -> {
                        connectionStatus = PeerConnectionStatus.DISCONNECTED
                        id?.let { onPeerConnectionEvent(PeerConnectionEvent.PEER_DISCONNECTED, it,null) }
                        // The event is reported before teardown. Because close is idempotent, a
                        // later call from the owner is harmless.
                        close()
                    }

                    PeerConnectionState.FAILED -> {
                        connectionStatus = PeerConnectionStatus.FAILED
                        id?.let { onPeerConnectionEvent(PeerConnectionEvent.CONNECTION_FAILED, it,null) }
                        close()
                    }

                    PeerConnectionState.CONNECTED -> {
                        // The end time must be recorded first. For example, start 1000 and end
                        // 1450 give connectTime 450. If no start was recorded, the property
                        // becomes JSON null.
                        endConnectTimer()
                        connectionStatus = PeerConnectionStatus.CONNECTED
                        val data = JsonObject()
                        data.addProperty("connectTime", getPeerConnectTime())
                        id?.let { onPeerConnectionEvent(PeerConnectionEvent.PEER_CONNECTED, it, data) }
                    }
                }

                Log.p2p.debug("onConnectionChange: $connectionState")
            }

            override fun onDataChannel(dataChannel: DataChannel) {
                // Fires on the answering side, because only the initiator creates a channel, and
                // it becomes the channel send uses there.
                remoteDataChannel = dataChannel
                remoteDataChannel?.registerObserver(object:DataChannel.Observer {
                    override fun onBufferedAmountChange(l: Long) {
                        Log.p2p.verbose("dataChannel: onBufferedAmountChange: $l")
                    }

                    override fun onStateChange() {
                        Log.p2p.debug("onStateChange: remote data channel state: ${remoteDataChannel?.state()}")
                        // Checks the callback's own channel argument, not the field, when deciding
                        // to report the open.
                        if(dataChannel.state() == DataChannel.State.OPEN) {
                            onPeerDataEvent(PeerDataEvent.DATA_CHANNEL_OPENED, null, this@PeerConnection)
                        }
                    }

                    override fun onMessage(buffer: DataChannel.Buffer) {
                        Log.p2p.verbose("Received message")
                        onPeerDataEvent(PeerDataEvent.P2P_DATA_RECEIVED, buffer.data, this@PeerConnection)
                    }
                })
            }

            override fun onIceCandidate(candidate: IceCandidate) {
                // Recorded under the list's lock because the completion check below iterates it.
                synchronized(localCandidates) { localCandidates.add(candidate) }

                // Each candidate is sent in its own tracker message, as an array with one entry.
                val info = JsonObject().apply {
                    addProperty("action", "candidates")
                    addProperty("offer_id", offerId)
                    addProperty("info_hash", infoHash)
                    id?.let { addProperty("to_peer_id", it) }
                }

                val candidateObj = JsonObject().apply {
                    addProperty("type", "candidate")
                    addProperty("label", candidate.sdpMLineIndex)
                    addProperty("id", candidate.sdpMid)
                    addProperty("candidate", candidate.sdp)
                }

                val candidates = JsonArray().apply { add(candidateObj) }
                info.add("candidates", candidates)

                Log.p2p.debug("sending candidate to id $id $info")
                onPeerConnectionEvent(PeerConnectionEvent.SEND_TO_TRACKER, id ?: "", info)
            }

            override fun onIceGatheringChange(iceGatheringState: IceGatheringState) {
                Log.p2p.debug("onIceGatheringChange: $iceGatheringState")
                if (iceGatheringState == IceGatheringState.COMPLETE) {
                    val portsMap = mutableMapOf<Number, MutableList<IceCandidate>>()

                    synchronized(localCandidates) {
                        localCandidates.forEach { ice ->
                            val candidateParsed = IceCandidateUtil.parse(ice.sdp)
                            // Unparsable candidates and those with related port 0 are ignored. For
                            // example, two candidates both with relPort 50000 form a group of two
                            // and trigger CONNECTION_FAILED below.
                            if (candidateParsed != null && candidateParsed.relPort.toInt() != 0) {
                                val relPort = candidateParsed.relPort
                                portsMap.getOrPut(relPort) { mutableListOf() }.add(ice)
                            }
                        }
                    }

                    // Any related port group holding more than one candidate is reported as a failure
                    val hasDuplicates = portsMap.values.any { it.size > 1 }
                    // Only reports the failure. Unlike the FAILED state, it does not close the
                    // connection.
                    if (hasDuplicates) {
                        id?.let { onPeerConnectionEvent(PeerConnectionEvent.CONNECTION_FAILED, it, null) }
                    }
                }
            }
        }
        // A connection from an earlier call is closed and disposed before being replaced.
        peerConnection?.close()
        peerConnection?.dispose()
        peerConnection = factory.createPeerConnection(rtcConfig, observer)
    }

    private fun createDataChannel() {
        // Detaches the observer from any earlier channel so it stops raising events once replaced.
        localDataChannel?.unregisterObserver()
        localDataChannel = peerConnection?.createDataChannel("dataChannel", DataChannel.Init())
        localDataChannel?.registerObserver(object : DataChannel.Observer {
            override fun onStateChange() {
                Log.p2p.debug("dataChannel: onStateChange: ${localDataChannel?.state()}")
                if (localDataChannel?.state() == DataChannel.State.OPEN) {
                    onPeerDataEvent(PeerDataEvent.DATA_CHANNEL_OPENED, null, this@PeerConnection)
                }
            }

            override fun onMessage(message: DataChannel.Buffer) {
                onPeerDataEvent(PeerDataEvent.P2P_DATA_RECEIVED, message.data, this@PeerConnection)
            }

            override fun onBufferedAmountChange(l: Long) {
                Log.p2p.verbose("dataChannel: onBufferedAmountChange: $l")
            }
        })
    }

    private fun createSdpObserver() {
        createdSdpJob = Job()
        sdpMediaConstraints = MediaConstraints()
        // The iceRestart constraint is applied to every offer and answer made with these
        // constraints.
        sdpMediaConstraints?.mandatory?.add(MediaConstraints.KeyValuePair("iceRestart", "true"))

        sdpObserver = object : SdpObserver {
            override fun onCreateSuccess(description: SessionDescription) {
                Log.p2p.debug("Sdp onCreateSuccess")
                // The same observer is used for setLocalDescription, so onSetSuccess runs for both
                // local and remote sets.
                peerConnection?.setLocalDescription(this, description)
                localSdp = description
                createdSdpJob.complete()
            }

            override fun onSetSuccess() {
                // The initiator sets its local description first and flushes once the remote one
                // exists. The answerer sets the remote first and flushes once its own local answer
                // is set.
                if (isInitiator) {
                    if (peerConnection?.remoteDescription != null) flushCandidatesQueue()
                } else {
                    if (peerConnection?.localDescription != null) flushCandidatesQueue()
                }
            }

            override fun onCreateFailure(error: String) {
                Log.p2p.error("Sdp onCreateFailure: $error")
                createdSdpJob.completeExceptionally(IllegalStateException(error))
            }

            override fun onSetFailure(error: String) {
                Log.p2p.error("Sdp onSetFailure: $error")
            }
        }
    }

    /**
     * The flag is set inside the lock, so a concurrent addIceCandidate cannot queue a candidate
     * after the flush has read the queue.
     */
    private fun flushCandidatesQueue() {
        Log.p2p.debug("flushing candidates")
        synchronized(iceCandidatesQueue) {
            iceCandidatesQueue.forEach {
                peerConnection?.addIceCandidate(it)
            }
            addIceImmediately = true
        }
    }

    /**
     * Double-checked: the flag is read again under the lock, because a flush may finish between
     * the first check and acquiring the lock.
     */
    fun addIceCandidate(iceCandidate: IceCandidate) {
        if (addIceImmediately) {
            peerConnection?.addIceCandidate(iceCandidate)
        } else {
            synchronized(iceCandidatesQueue) {
                if (addIceImmediately) peerConnection?.addIceCandidate(iceCandidate)
                else iceCandidatesQueue.add(iceCandidate)
            }
        }
    }

    fun close() {
        // Returns at once on any call after the first.
        if(closed.getAndSet(true)) return

        peerConnection?.close()
        peerConnection?.dispose()
        peerConnection = null

        localDataChannel?.unregisterObserver()
        localDataChannel?.close()
        localDataChannel?.dispose()
        localDataChannel = null

        remoteDataChannel?.unregisterObserver()
        remoteDataChannel?.close()
        remoteDataChannel?.dispose()
        remoteDataChannel = null

        sdpObserver = null
        sdpMediaConstraints = null
    }

    /**
     * The native connection must exist before the data channel is made. The SDP observer is made
     * last, and offer, createAnswer and setRemoteDescription all depend on it.
     */
    fun connect(factory: PeerConnectionFactory, infoHash: String) {
        createPeerConnection(factory, infoHash)
        if (isInitiator) {
            createDataChannel()
        }
        createSdpObserver()
    }

    /**
     * Returns null until both the start and end times have been recorded.
     */
    fun getPeerConnectTime() : Long? {
        val startTime = connectionStartTime
        val endTime = connectionEndTime
        return if(startTime != null && endTime != null)
            endTime - startTime
        else null
    }

    /**
     * Suspends until the observer has created the local SDP, whether that came from offer or
     * createAnswer.
     */
    suspend fun getSdpDescription() : String {
        createdSdpJob.join()
        return localSdp.description
    }

    suspend fun offer() : Offer {
        // onCreateSuccess sets localSdp, applies it as the local description and completes the
        // job, which resumes the join below.
        peerConnection?.createOffer(sdpObserver, sdpMediaConstraints)
        createdSdpJob.join()

        return Offer(offerId, localSdp.description)
    }

    fun send(byteBuffer: ByteBuffer, binary: Boolean) {
        // The initiator sends on the channel it created. The answerer sends on the one received in
        // onDataChannel, and nothing is sent if that has not arrived yet.
        if(isInitiator) localDataChannel?.send(DataChannel.Buffer(byteBuffer, binary))
        else remoteDataChannel?.send(DataChannel.Buffer(byteBuffer, binary))
    }

    fun createAnswer() {
        // The answerer calls this after setRemoteDescription. The resulting local set then
        // triggers the candidate flush.
        peerConnection?.createAnswer(sdpObserver, sdpMediaConstraints)
    }

    fun endConnectTimer() {
        connectionEndTime = System.currentTimeMillis()
    }

    /**
     * True only while the last reported state is CONNECTED.
     */
    fun isConnected() : Boolean {
        return (connectionStatus == PeerConnectionStatus.CONNECTED)
    }

    fun setRemoteDescription(description: SessionDescription?) {
        // For the initiator, this set completes the pair and triggers the candidate flush in
        // onSetSuccess.
        peerConnection?.setRemoteDescription(sdpObserver, description)
    }

    fun startConnectTimer() {
        connectionStartTime = System.currentTimeMillis()
    }

    enum class PeerConnectionStatus {
        NEW,
        CONNECTING,
        CONNECTED,
        DISCONNECTED,
        FAILED,
        CLOSED
    }
}

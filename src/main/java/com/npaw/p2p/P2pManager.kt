/*
 * Runs peer discovery for P2P delivery by signalling WebRTC connections through a WebSocket
 * tracker. start opens the socket and builds the peer connection factory, and join sends a join
 * message whose "ok" reply starts a repeating timer that sends batches of local offers. Tracker
 * messages return through onWsEvent to handlers for offers, answers and ICE candidates. Offers we
 * created wait in sentOffers under their offer id until answered or timed out, while connected
 * peers live in peersMap under the remote peer id. Peer and data channel events are passed to
 * PeerDataManager, and destroy tears everything down.
 */
package com.npaw.p2p

import android.content.Context
import android.net.Uri
import android.os.Build
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSyntaxException
import com.npaw.p2p.data.PeerDataManager
import com.npaw.p2p.extensions.Log
import com.npaw.p2p.models.webrtc.Offer
import com.npaw.p2p.models.webrtc.PeerConnectionEvent
import com.npaw.p2p.models.webrtc.PeerDataEvent
import com.npaw.p2p.tracker.WSCommunication
import com.npaw.p2p.tracker.WSEventType
import com.npaw.p2p.utils.IceCandidateUtil
import com.npaw.p2p.utils.P2pOptions
import com.npaw.p2p.utils.StringUtil
import com.npaw.p2p.webrtc.PeerConnection
import java.net.URI
import java.net.URISyntaxException
import java.nio.ByteBuffer
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.java_websocket.exceptions.WebsocketNotConnectedException
import org.webrtc.PeerConnection.IceServer
import org.webrtc.PeerConnectionFactory
import org.webrtc.SessionDescription

internal class P2pManager(private val context: Context,
                          private val peerDataManager: PeerDataManager,
                          val options: P2pOptions) {
    /**
     * Created once by prepareWSConfig. Every outgoing message goes through it in sendWsMessage,
     * which does nothing while it is null.
     */
    var wsCommunication: WSCommunication? = null
    private val iceServers: MutableList<IceServer> = mutableListOf()
    private val gson: Gson = Gson()
    private var factory: PeerConnectionFactory? = null
    private var resource: String? = null
    private var p2PEventListener: P2PEventListener? = null
    /**
     * Seconds between offer batches. It starts at offerTimeout + 10 (offerTimeout 15 gives 25) and
     * is replaced by the tracker's interval in startOffering.
     */
    private var offerInterval = options.offerTimeout + 10

    private var startDiscoveryTime: Long? = null
    private var endDiscoveryTime: Long? = null

    /**
     * Random id for this instance, stamped as peer_id on every outgoing tracker message.
     */
    var peerId: String? = StringUtil.randomId()

    /**
     * Local offers keyed by offer id, held until handleAnswer moves them to peersMap or the
     * timeout task in prepareOffers closes them.
     */
    internal val sentOffers: MutableMap<String, PeerConnection>? = ConcurrentHashMap()
    /**
     * Both timers run as daemon threads, so pending tasks do not keep the process alive.
     */
    private val p2pOfferingTimer: Timer = Timer("P2pOfferingTimer", true)
    private var offeringTask: TimerTask? = null
    private val offerTimeoutTimer: Timer = Timer("OfferTimeoutTimer", true)
    /**
     * Live peer connections keyed by the remote peer id. Its size is checked against
     * options.maxPeers before new offers are made or accepted.
     */
    internal val peersMap: MutableMap<String, PeerConnection>? = ConcurrentHashMap()

    /**
     * Callback for managing [PeerConnection] EVENTS
     */
    private val onPeerConnectionEvent = { event: PeerConnectionEvent, peerId: String, message: JsonObject? ->
        when (event) {
            PeerConnectionEvent.PEER_CONNECTED -> {
                // If the message has no connectTime, null is passed on.
                peerDataManager.onConnect((message?.get("connectTime") as JsonPrimitive?)?.asLong)
            }
            PeerConnectionEvent.SEND_TO_TRACKER -> {
                sendWsMessage(message)
            }
            PeerConnectionEvent.PEER_DISCONNECTED -> {
                peersMap?.remove(peerId)?.close()
                peerDataManager.disconnectedPeer(peerId)
            }
            PeerConnectionEvent.CONNECTION_FAILED -> {
                // A single failed peer connection marks the whole manager as FAILED, not just that
                // peer.
                state = ConnectionState.FAILED
                peersMap?.remove(peerId)?.close()
                peerDataManager.disconnectedPeer(peerId)
            }
            else -> {}
        }
    }

    /**
     * PeerConnectionFactory.initialize loads the native WebRTC library. A load failure surfaces as
     * UnsatisfiedLinkError, which start catches separately from Exception.
     */
    private fun initPeerConnectionFactory() {
        PeerConnectionFactory.initialize(PeerConnectionFactory
                .InitializationOptions.builder(context)
                .createInitializationOptions())

        factory = PeerConnectionFactory.builder()
                .createPeerConnectionFactory()
    }

    /**
     * Callback for managing [PeerConnection] DataChannel Events
     */
    private val onPeerDataEvent = { event: PeerDataEvent, data: ByteBuffer?, peerConnection: PeerConnection ->
        when (event) {
            PeerDataEvent.DATA_CHANNEL_OPENED -> {
                peerDataManager.onDataChannelOpened(peerConnection)
            }
            PeerDataEvent.P2P_DATA_RECEIVED -> {
                data?.run { peerDataManager.onData(peerConnection, this) }
            }
            else -> {}
        }
    }

    /**
     * Callback for managing [WSCommunication] WS-Socket EVENTS
     */
    private val onWsEvent = { event: WSEventType, message: String ->
        when (event) {
            WSEventType.CLOSED -> {
                Log.p2p.debug(message)
            }
            WSEventType.WARNING -> {
                Log.p2p.debug(message)
            }
            WSEventType.ERROR -> {
                Log.p2p.debug(message)
            }
            WSEventType.CONNECTED -> {
                // A join attempted before the socket opened returns FAILED but still stores
                // resource, so it is retried here once the socket connects.
                resource?.run { join(this) }
                Log.p2p.debug(message)
            }
            WSEventType.DATA -> {
                try {
                    // Only malformed JSON is caught here. Exceptions thrown by the handlers
                    // themselves are not caught at this level.
                    onWsDataReceived(gson.fromJson(message, JsonObject::class.java))
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                }
            }
            else -> {}
        }
    }

    var state: ConnectionState = ConnectionState.NEW

    /**
     * Runs before start, so the ICE list and tracker URL are fixed by the time the first
     * connection is built.
     */
    init {
        prepareIceServerList()

        if (options.trackerUrl.isNullOrEmpty()){
            options.trackerUrl = "wss://p2p-tracker.example/webrtc"
        }
    }

    /**
     * Closes every connection in both maps before clearing them, so no native connection is
     * dropped without being closed.
     */
    private fun disconnectPeers() {
        peersMap?.values?.forEach {
            it.close()
        }
        peersMap?.clear()

        sentOffers?.entries?.forEach {
            it.value.close()
        }
        sentOffers?.clear()

        Log.p2p.debug("disconnect from peers.")
    }

    private fun createP2pOfferingTimer(infoHash: String) {
        // Cancelling the previous task stops repeated join replies from stacking several offering
        // loops on the same timer.
        offeringTask?.cancel()
        offeringTask = object : TimerTask() {
            override fun run() {
                // Each tick launches its own coroutine, so the timer thread is not blocked while
                // offers are built.
                CoroutineScope(Dispatchers.Default).launch {
                    // at most 4 offers per announce
                    if (peersMap == null) {
                        val offersCount = when {
                            options.offersPerAnnounce > 4 -> 4
                            else -> options.offersPerAnnounce
                        }
                        prepareOffers(infoHash, offersCount)
                    } else if (peersMap.size < options.maxPeers) {
                        val offersCount = when {
                            options.offersPerAnnounce > 4 -> 4
                            else -> options.offersPerAnnounce
                        }
                        prepareOffers(infoHash, offersCount)
                    } else {
                        Log.p2p.info("won't create new offers, Peer Max-Size Reached!")
                    }
                }
            }
        }.also { p2pOfferingTimer.scheduleAtFixedRate(it, 0, offerInterval * 1000L) }
    }

    /**
     * Creates count initiating connections, registers each in sentOffers with its own expiry task,
     * then sends all of them to the tracker in one offers message. If count is zero or less, the
     * loop does not run and an empty offers array is still sent.
     */
    internal suspend fun prepareOffers(infoHash: String, count: Int) {
        try {
            val offers = mutableListOf<Offer>()
            for (index in count downTo 1) {
                val offerID = StringUtil.randomId()
                Log.p2p.debug("creating offer $offerID")
                val peerConnection = PeerConnection(offerID, true, iceServers,
                        onPeerConnectionEvent, onPeerDataEvent)
                // The connection is attached to the factory only if start has initialised it.
                // offer() is called afterwards in either case.
                factory?.run { peerConnection.connect(this, infoHash) }
                val offer = peerConnection.offer()
                offers.add(offer)

                //close and delete peer first
                sentOffers?.get(offer.id)?.close()

                //Add peer to sentOffers
                sentOffers?.put(offer.id, peerConnection)

                // offer timeout is capped at 20 seconds
                val timeout = when {
                    // With offerTimeout 30, each offer is dropped after 20 s. offerInterval still
                    // uses the uncapped value (40 s).
                    options.offerTimeout > 20 -> 20
                    else -> options.offerTimeout
                }
                offerTimeoutTimer.schedule(object : TimerTask() {
                    override fun run() {
                        // An offer that handleAnswer already moved out of sentOffers makes remove
                        // return null here, so a peer answered in time is never closed by this
                        // task.
                        if (!peerConnection.isConnected()) {
                            Log.p2p.debug("deleting peer offer_id $offerID, never connected")

                            sentOffers?.remove(offer.id)?.close()
                        }
                    }
                }, timeout * 1000L)
            }
            sendOffers(infoHash, offers)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Answers a remote offer. A non-initiating connection is built (false where prepareOffers
     * passes true), attached to the factory, given the remote SDP and asked for an answer, and
     * only then is its local SDP sent back. Missing JSON fields throw, and the caller catches this
     * with runCatching.
     */
    private suspend fun handleOffer(message: JsonObject) {
        val peerId = message.get("peer_id").asJsonPrimitive.asString
        val infoHash = message.get("info_hash").asJsonPrimitive.asString

        // An offer from a peer already in peersMap is ignored rather than replacing the live
        // connection.
        if(peersMap?.containsKey(peerId) == true){
            Log.p2p.debug("discarding offer, already connected to $peerId")
            return
        }

        val offerMessage = message.get("offer").asJsonObject

        val sdp = offerMessage.get("sdp").asJsonPrimitive.asString
        val type = offerMessage.get("type").asJsonPrimitive.asString
        val offerId = offerMessage.get("offer_id").asJsonPrimitive.asString
        val offer = SessionDescription(SessionDescription.Type.fromCanonicalForm(type), sdp)
        val peerConnection = PeerConnection(offerId, false, iceServers,
                onPeerConnectionEvent, onPeerDataEvent)

        // The key becomes the remote peer id, while offerId from the message is kept for the
        // reply, so the tracker can match the answer to its offer.
        peerConnection.id = peerId
        factory?.run { peerConnection.connect(this, infoHash)}
        peerConnection.setRemoteDescription(offer)
        peerConnection.createAnswer()
        //close and delete peer first
        peersMap?.get(peerId)?.close()

        //Add peer to peersMap
        peersMap?.put(peerId, peerConnection)
        peerDataManager.connectedPeer(peerConnection)

        val answerSDP = peerConnection.getSdpDescription()
        sendWsAnswer(infoHash, peerId, offerId, answerSDP)
    }

    /**
     * Completes an offer we sent. The connection found by offer_id is re-keyed by the answering
     * peer id in peersMap and removed from sentOffers before the remote SDP is applied.
     */
    private fun handleAnswer(message: JsonObject) {
        val peerID = message.get("peer_id").asJsonPrimitive.asString
        val answerMessage = message.get("answer").asJsonObject

        val sdp = answerMessage.get("sdp").asJsonPrimitive.asString
        val type = answerMessage.get("type").asJsonPrimitive.asString
        val offerId = answerMessage.get("offer_id").asJsonPrimitive.asString

        // An answer that arrives after the offer expired, or for an unknown offer id, finds
        // nothing and is only logged.
        val peerConnection = sentOffers?.get(offerId)
        if(peerConnection != null){
            peerConnection.id = peerID

            //close and delete peer first
            peersMap?.get(peerID)?.close()

            //Add peer to peersMap
            peersMap?.put(peerID, peerConnection)
            peerDataManager.connectedPeer(peerConnection)

            sentOffers?.remove(offerId)

            val answer = SessionDescription(SessionDescription.Type.fromCanonicalForm(type), sdp)
            peerConnection.setRemoteDescription(answer)
        } else Log.p2p.debug("failed to find peer for offer_id $offerId")
    }

    /**
     * Candidates may arrive before the answer has moved a connection into peersMap. In that case
     * the pending offer is looked up by offer_id.
     */
    private fun handleCandidates(message: JsonObject) {
        val toPeerId = message.get("peer_id").asJsonPrimitive.asString
        val peerConnection = peersMap?.get(toPeerId) ?: run {
            val offerId = message.get("offer_id").asJsonPrimitive.asString

            sentOffers?.get(offerId) ?: run {
                Log.p2p.debug("failed to find peer for peer_id $toPeerId or offer_id $offerId")
                // This return leaves handleCandidates itself, not just the run block.
                return
            }
        }

        // A missing or non-array candidates field is silently ignored.
        if (message.has("candidates") && message.get("candidates") is JsonArray) {
            val candidates: JsonArray = message.get("candidates").asJsonArray
            candidates.forEach {
                peerConnection.addIceCandidate(IceCandidateUtil.parse(it.asJsonObject))
            }
        }
    }

    /**
     * Only "ok" and "error" change anything. Any other status leaves state unchanged and starts no
     * offering.
     */
    private fun handleJoin(message: JsonObject) {
        val status = message.get("status").asString
        if (status == "ok") {
            val interval = message.get("interval").asInt
            val infoHash = message.get("info_hash").asString

            startOffering(interval, infoHash)
        }else if (status == "error"){
            state = ConnectionState.FAILED
        }
    }

    private fun onWsDataReceived(message: JsonObject) {
        Log.p2p.debug("websocket message: $message")
        if (message.has("action")) {
            when (message.get("action").asString) {
                "join" -> handleJoin(message)
                "offer" -> {
                    // The first offer received ends the discovery timer. Later offers skip this
                    // because endDiscoveryTime is already set.
                    if(endDiscoveryTime == null) endDiscoveryTimer()
                    p2PEventListener?.onOffer(message, offerInterval)
                    // Offer handling runs off the socket callback thread, and its capacity check
                    // is made when the coroutine runs.
                    CoroutineScope(Dispatchers.Default).launch {
                        if (peersMap == null || peersMap.size < options.maxPeers) {
                            runCatching { handleOffer(message) }.onFailure(Throwable::printStackTrace)
                        } else {
                            Log.p2p.info("received Offer ignored, Peer Max-Size Reached!")
                        }
                    }
                }
                "answer" -> {
                    handleAnswer(message)
                }
                "candidates" -> {
                    handleCandidates(message)
                }
            }
        }
    }

    private fun prepareIceServerList() {
        // The public STUN servers are added only when no ice servers are configured; otherwise
        // the configured server is added.
        if (options.iceServers == null) {
            val extraIceServers = IceServer.builder(
                    listOf(
                            "stun:stun.l.google.com:19302",
                            "stun:stun1.l.google.com:19302"))
                    .createIceServer()

            iceServers.add(extraIceServers!!)
        }
        // A configured server replaces the defaults; it is added only after the null check above
        // has skipped them.
        options.iceServers?.let { iceServers.add(IceServer.builder(it).createIceServer()) }
    }

    @Throws(URISyntaxException::class)
    private fun prepareWSConfig() {
        // Discovery time is measured from socket setup until the first remote offer arrives.
        startDiscoveryTimer()

        val uri = Uri.parse(options.trackerUrl)
                .buildUpon()
                .appendQueryParameter("accountCode", options.accountCode)
                .build()
        // URI(...) can throw URISyntaxException. start catches it and sets state to FAILED.
        wsCommunication = WSCommunication(URI(uri.toString()), onWsEvent, Build.VERSION.SDK_INT)
    }

    private fun sendJoin(resource: String): ConnectionState {
        // The info hash is built from accountCode, resource and videoId. If it cannot be built,
        // nothing is sent.
        val infoHash = StringUtil.generateInfoHash(options.accountCode, resource, options.videoId)
                ?: return ConnectionState.FAILED

        val message = JsonObject()
        message.addProperty("action", "join")
        message.addProperty("info_hash", infoHash)
        message.addProperty("resource", resource)
        
        sendWsMessage(message)
        
        // CONNECTING is returned even if sendWsMessage dropped the message because the socket was
        // not connected.
        return ConnectionState.CONNECTING
    }

    private fun sendOffers(infoHash: String, offers: List<Offer>) {
        val message = JsonObject()

        message.addProperty("action", "offers")
        message.addProperty("info_hash", infoHash)

        val offersArray = JsonArray()
        offers.forEach {
            val offerObject = JsonObject()

            offerObject.addProperty("type", "offer")
            offerObject.addProperty("offer_id", it.id)
            offerObject.addProperty("sdp", it.sdp)

            offersArray.add(offerObject)
        }

        message.add("offers", offersArray)
        sendWsMessage(message)
    }

    private fun sendWsAnswer(infoHash: String, toPeer: String, offerId: String, answer: String) {
        val message = JsonObject()

        message.addProperty("action", "answer")
        message.addProperty("info_hash", infoHash)
        message.addProperty("to_peer_id", toPeer)

        val answerObject = JsonObject()
        answerObject.addProperty("type", "answer")
        answerObject.addProperty("offer_id", offerId)
        answerObject.addProperty("sdp", answer)

        message.add("answer", answerObject)
        Log.p2p.debug("sending answer for offerID $offerId")
        
        sendWsMessage(message)
    }

    /**
     * Adds peer_id, token and account_code to the given object in place. A send on a disconnected
     * socket is only logged, and the message is not queued.
     */
    private fun sendWsMessage(message: JsonObject?) {
        message?.addProperty("peer_id", peerId)
        message?.addProperty("token", options.token)
        message?.addProperty("account_code", options.accountCode)

        try {
            wsCommunication?.send(gson.toJson(message))
        } catch (e: WebsocketNotConnectedException) {
            Log.p2p.debug("trying to reconnect websocket...")
        }
    }

    fun stop() {
    }

    private fun startOffering(interval: Int, infoHash: String) {
        // Called only after a successful join reply. This is the only place state becomes
        // CONNECTED.
        state = ConnectionState.CONNECTED
        peerDataManager.onJoined()

        offerInterval = interval
        // The tracker's interval is raised to at least offerTimeout + 10. An interval of 20 with
        // offerTimeout 15 becomes 25.
        if (offerInterval < options.offerTimeout + 10) offerInterval = options.offerTimeout + 10
        createP2pOfferingTimer(infoHash)
    }

    /**
     * Peers are closed and both timers cancelled before the factory is disposed. A cancelled
     * java.util.Timer cannot schedule again, so a later offering timer on this instance would
     * throw IllegalStateException. Code 1000 is the WebSocket normal-closure code.
     */
    fun destroy() {
        disconnectPeers()
        p2pOfferingTimer.cancel()
        offerTimeoutTimer.cancel()
        factory?.dispose()
        factory = null
        wsCommunication?.close(1000)
    }

    /**
     * Returns FAILED if the socket is not open yet, while keeping mediaUrl for the automatic retry
     * on CONNECTED.
     */
    fun join(mediaUrl: String): ConnectionState {
        this.resource = mediaUrl
        state = if (wsCommunication?.isOpen() == true)
            sendJoin(mediaUrl)
        else
            ConnectionState.FAILED
        return state
    }

    /**
     * Safe to call again: the socket is configured once, and it is started and the factory
     * initialised only while the socket is not open.
     */
    fun start() {
        try {
            if (wsCommunication == null) {
                prepareWSConfig()
            }
            if (wsCommunication?.isOpen() == false) {
                wsCommunication?.start()
                initPeerConnectionFactory()
            }
        } catch (e: Exception) {
            state = ConnectionState.FAILED
        } catch (ue: UnsatisfiedLinkError) {
            state = ConnectionState.FAILED
        }
    }

    fun setDiscoveryEventListener(listener: P2PEventListener) {
        p2PEventListener = listener
    }

    /**
     * NEW until join is first called. sendJoin moves it to CONNECTING and a join "ok" to
     * CONNECTED. FAILED can come from a join error, a failed peer connection, a setup error or a
     * closed socket at join time.
     */
    enum class ConnectionState {
        NEW,
        CONNECTING,
        CONNECTED,
        FAILED
    }

    fun startDiscoveryTimer() {
        startDiscoveryTime = System.currentTimeMillis()
    }

    fun endDiscoveryTimer() {
        endDiscoveryTime = System.currentTimeMillis()

        val peerDiscoveryTime = getPeerDiscoveryTime()
        p2PEventListener?.onDiscoveryEnded(peerDiscoveryTime)
    }

    /**
     * Returns end minus start in milliseconds (start 1000, end 3500 gives 2500), or null if either
     * timestamp is missing.
     */
    fun getPeerDiscoveryTime(): Long? {
         startDiscoveryTime?.let { startTime ->
             endDiscoveryTime?.let { endTime ->
                 return endTime - startTime
             }?:(kotlin.run {
                 return null // endDiscoveryTime is null
             })
         }?:(kotlin.run {
             return null //startDiscoveryTime is null
         })
    }
}

/*
 * Supplies default bodies for PeerConnection.Observer callbacks, so a subclass can override only
 * the events it needs. Some callbacks write a debug line to the p2p log, and the rest have empty
 * bodies. The class keeps no state.
 */
package com.npaw.p2p.webrtc

import com.npaw.p2p.extensions.Log

import org.webrtc.CandidatePairChangeEvent
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver
import org.webrtc.RtpTransceiver

open class PeerConnectionObserver : PeerConnection.Observer {
    /**
     * Empty here, so locally gathered candidates are not passed on unless a subclass overrides
     * this.
     */
    override fun onIceCandidate(iceCandidate: IceCandidate) {

    }

    /**
     * A channel opened by the remote peer is not kept or used unless a subclass overrides this.
     */
    override fun onDataChannel(dataChannel: DataChannel) {

    }

    override fun onIceConnectionReceivingChange(receiving: Boolean) {
        Log.p2p.debug("IceConnectionReceivingChange: $receiving")
    }

    override fun onIceConnectionChange(iceConnectionState: PeerConnection.IceConnectionState) {
        Log.p2p.debug("IceConnectionChange: $iceConnectionState")
    }

    override fun onIceGatheringChange(iceGatheringState: PeerConnection.IceGatheringState) {

    }

    override fun onAddStream(mediaStream: MediaStream) {
        Log.p2p.debug("StreamAdded")
    }

    override fun onConnectionChange(connectionState: PeerConnection.PeerConnectionState) {

    }

    override fun onRemoveStream(mediaStream: MediaStream) {
        Log.p2p.debug("StreamRemoved")
    }

    override fun onSignalingChange(signalingState: PeerConnection.SignalingState) {
        Log.p2p.debug("SignalingChange: $signalingState")
    }

    /**
     * Only the event is logged; the removed candidates themselves are not listed.
     */
    override fun onIceCandidatesRemoved(vararg iceCandidates: IceCandidate) {
        Log.p2p.debug("IceCandidatesRemoved")
    }

    override fun onRenegotiationNeeded() {
        Log.p2p.debug("RenegotiationNeeded")
    }

    override fun onAddTrack(rtpReceiver: RtpReceiver, mediaStreams: Array<out MediaStream>) {

    }

    override fun onTrack(transceiver: RtpTransceiver) {

    }

    override fun onStandardizedIceConnectionChange(newState: PeerConnection.IceConnectionState) {
        Log.p2p.debug("StandardizedIceConnectionChange: $newState")
    }

    override fun onSelectedCandidatePairChanged(event: CandidatePairChangeEvent) {
        // Only the remote side of the newly selected candidate pair is written to the log.
        Log.p2p.debug("SelectedCandidatePairChanged: ${event.remote}")
    }
}

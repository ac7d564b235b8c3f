package com.npaw.p2p.utils

/**
 * P2pOptions is a data class that represents the configuration options for P2P content delivery.
 * It provides the necessary parameters for P2P configuration such as peer limits, timeouts, and token information.
 *
 * @property accountCode The account code for identifying the user or organization.
 * @property token (Optional) The authentication token (if provided).
 * @property videoId (Optional) The video id (if provided).
 * @property trackerUrl The URL of the P2P tracker to be used for discovering peers.
 * It has a default tracker URL, but it can be customized if needed.
 *
 * @property maxPeers Limits the number of peers that can be connected at once.
 * The default value is 8 peers.
 *
 * @property offersPerAnnounce Determines how many peers are available to the client on each connection/announce.
 * The default value is 4 peers.
 *
 * @property offerTimeout A timeout value (in seconds) for failed WebRTC connections.
 * The default value is 15 seconds.
 */
data class P2pOptions(
    var accountCode: String = "",
    var token: String? = null,
    var videoId: String? = null,
    var trackerUrl: String? = "wss://tracker.example/webrtc",
    var maxPeers: Int = 8,
    var offersPerAnnounce: Int = 4,
    var offerTimeout: Int = 15,
    var iceServers: String? = null
)

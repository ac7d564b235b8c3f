/*
 * Converts ICE candidates from two sources. A JSON signalling object becomes a WebRTC
 * IceCandidate. A raw SDP candidate line becomes a Candidate that holds only two numbers from the
 * line, with its other constructor slots set to null or 0.
 */
package com.npaw.p2p.utils

import com.google.gson.JsonObject
import com.npaw.p2p.models.webrtc.Candidate
import org.webrtc.IceCandidate
import java.util.regex.Matcher
import java.util.regex.Pattern

internal object IceCandidateUtil {
    /**
     * All three keys must be present; id and label supply the media id and the m-line index.
     */
    fun parse(json: JsonObject): IceCandidate {
        val sdpMid = json.get("id").asString
        val sdpMLineIndex = json.get("label").asInt
        val sdp = json.get("candidate").asString
        return IceCandidate(sdpMid, sdpMLineIndex, sdp)
    }

    // Matches an SDP ICE candidate line; group 6 is the port, group 9 the related port
    private const val ICE_CANDIDATE_REGEX =
        "(?:a=)?candidate:([a-zA-Z0-9+/]+)\\s([0-9]{1,5})\\s([0-9a-zA-Z\\-.!%*_+`'~]+)\\s([0-9]{1,10})\\s([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}|:?(?:[0-9a-fA-F]{0,4}:?)+)\\s([0-9]{1,5})\\styp\\s([0-9a-zA-Z\\-.!%*_+`'~]+)(?:\\sraddr\\s([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}|:?(?:[0-9a-fA-F]{0,4}:?)+)\\srport\\s([0-9]{1,5}))?(?:\\sgeneration\\s(\\d+))?"

    private val ICE_CANDIDATE_PATTERN = Pattern.compile(ICE_CANDIDATE_REGEX)

    fun parse(iceCandidate: String): Candidate? {
        val matcher: Matcher = ICE_CANDIDATE_PATTERN.matcher(iceCandidate)

        // find takes the first match anywhere in the string, so leading text is ignored. A group
        // that did not match, such as group 9 when there is no raddr/rport part, becomes 0.
        return if (matcher.find()) {
            val priority = matcher.group(6)
            val port = matcher.group(9)

            Candidate(
                null, 0, null, 0, null,
                priority?.toIntOrNull() ?: 0,
                null, null,
                port?.toIntOrNull() ?: 0,
                0
            )
        } else {
            null
        }
    }
}

/*
 * Records a deep-link open with its link, referrer, type and app details, plus an optional channel
 * and event. Gson stores the link under the key urlDeeplink rather than uri. Every field is
 * private, so outside code sees the contents only through reflection, as Gson uses, or through
 * toString, equals and hashCode.
 */
package com.milevo.android.data.model

import com.google.gson.annotations.SerializedName as JsonName

class DeeplinkTrack(
    @field:JsonName("urlDeeplink") private val uri: String?,
    private val referrer: String?,
    private val type: String,
    private val appName: String,
    private val appVersion: String,
    private val channelName: String? = null,
    private val eventId: String? = null
) {
    /**
     * Nullable fields count as 0 and the three required strings are hashed directly; with every
     * optional field null, only type, appName and appVersion shape the result.
     */
    override fun hashCode(): Int {
        var hash = uri?.hashCode() ?: 0
        hash = 31 * hash + (referrer?.hashCode() ?: 0)
        hash = 31 * hash + type.hashCode()
        hash = 31 * hash + appName.hashCode()
        hash = 31 * hash + appVersion.hashCode()
        hash = 31 * hash + (channelName?.hashCode() ?: 0)
        hash = 31 * hash + (eventId?.hashCode() ?: 0)
        return hash
    }

    override fun toString(): String {
        return "DeeplinkTrack(uri=$uri, referrer=$referrer, type=$type, appName=$appName, appVersion=$appVersion, channelName=$channelName, eventId=$eventId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeeplinkTrack) return false
        if (uri != other.uri) return false
        if (referrer != other.referrer) return false
        if (type != other.type) return false
        if (appName != other.appName) return false
        if (appVersion != other.appVersion) return false
        if (channelName != other.channelName) return false
        if (eventId != other.eventId) return false
        return true
    }
}

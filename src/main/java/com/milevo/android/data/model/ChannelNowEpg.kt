/*
 * Bundles an optional current-channel snapshot with an optional pagination provider, exposing both
 * read-only and comparing them by value.
 */
package com.milevo.android.data.model

class ChannelNowEpg(
    channelNow: ChannelNow?,
    paginationInfoProvider: PaginationInfoProvider?
) {
    val channelNow: ChannelNow? = channelNow
    val paginationInfoProvider: PaginationInfoProvider? = paginationInfoProvider

    override fun toString(): String {
        return "ChannelNowEpg(channelNow=$channelNow, paginationInfoProvider=$paginationInfoProvider)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ChannelNowEpg) return false

        if (channelNow != other.channelNow) return false
        if (paginationInfoProvider != other.paginationInfoProvider) return false

        return true
    }

    /**
     * Equal objects give equal hashes because both methods use the same two fields; with both null
     * the hash is 0, and with only channelNow null it is the provider's hash.
     */
    override fun hashCode(): Int {
        var hash = channelNow?.hashCode() ?: 0
        hash = 31 * hash + (paginationInfoProvider?.hashCode() ?: 0)

        return hash
    }
}

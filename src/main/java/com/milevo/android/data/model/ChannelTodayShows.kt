/*
 * Holds an optional ChannelModel and pagination provider as a value, with equals and hashCode over
 * the same two fields so equal objects hash alike.
 */
package com.milevo.android.data.model

class ChannelTodayShows() {
    private var channelWithEpg: ChannelModel? = null
    private var paginationInfoProvider: PaginationInfoProvider? = null

    override fun toString(): String {
        return "ChannelTodayShows(channelWithEpg=$channelWithEpg, paginationInfoProvider=$paginationInfoProvider)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ChannelTodayShows) return false

        if (channelWithEpg != other.channelWithEpg) return false
        if (paginationInfoProvider != other.paginationInfoProvider) return false

        return true
    }

    override fun hashCode(): Int {
        // With channelWithEpg null the hash equals the provider's hash; with both null it is 0.
        var hash = channelWithEpg?.hashCode() ?: 0
        hash = 31 * hash + (paginationInfoProvider?.hashCode() ?: 0)

        return hash
    }
}

/*
 * Pairs a list of ChannelModel shows with a PaginationInfoProvider and compares the two by value.
 */
package com.milevo.android.data.model

class TodayShows {

    /**
     * Both fields start null and have no setter here; equals treats two null fields as equal.
     */
    private var shows: List<ChannelModel>? = null

    private var paginationInfoProvider: PaginationInfoProvider? = null

    override fun toString() = "TodayShows(shows=$shows, paginationInfoProvider=$paginationInfoProvider)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TodayShows) return false

        if (shows != other.shows) return false

        return paginationInfoProvider == other.paginationInfoProvider
    }

    override fun hashCode(): Int {
        var result = shows?.hashCode() ?: 0
        result = 31 * result + (paginationInfoProvider?.hashCode() ?: 0)
        return result
    }
}

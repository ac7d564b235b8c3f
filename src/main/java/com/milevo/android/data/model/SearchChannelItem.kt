/*
 * Holds one channel hit in search results. Only channelCode is readable from outside, yet
 * equality, hashing and toString use all four values.
 */
package com.milevo.android.data.model

class SearchChannelItem(
    private val id: String?,
    private val title: String?,
    private val logoColor: String?,
    val channelCode: String?
) {
    override fun toString(): String {
        return "SearchChannelItem(" +
                "id=$id, " +
                "title=$title, " +
                "logoColor=$logoColor, " +
                "channelCode=${channelCode})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SearchChannelItem

        if (id != other.id) return false
        if (title != other.title) return false
        if (logoColor != other.logoColor) return false
        if (channelCode != other.channelCode) return false

        return true
    }

    /**
     * Each null value adds 0, so an item whose four values are all null hashes to 0; two items
     * sharing a channelCode still differ if id, title or logoColor differ.
     */
    override fun hashCode(): Int {
        var result = (id?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (logoColor?.hashCode() ?: 0)
        result = 31 * result + (channelCode?.hashCode() ?: 0)
        return result
    }

}

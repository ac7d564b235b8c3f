/*
 * Holds an optional channel and its current-programme data as a value: equals compares both fields
 * with ==, treating two nulls as equal, and hashCode folds them with multiplier 31, a null
 * counting as 0.
 */
package com.milevo.android.data.model

class ChannelModel {
    private var channel: Channel? = null
    private var channelNow: ChannelNow? = null

    override fun toString(): String {
        return "ChannelModel(channel=$channel, channelNow=$channelNow)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ChannelModel) return false

        if (channel != other.channel) return false
        if (channelNow != other.channelNow) return false

        return true
    }

    override fun hashCode(): Int {
        var hash = channel?.hashCode() ?: 0
        hash = 31 * hash + (channelNow?.hashCode() ?: 0)

        return hash
    }
}

/*
 * Pairs a channel with its optional shows; a null list hashes as 0.
 */
package com.milevo.android.data.model

data class ChannelNow(
    val channel: Channel,
    val shows: List<Event>?
) {
    override fun hashCode(): Int {
        return channel.hashCode() * 31 + (shows?.hashCode() ?: 0)
    }
}

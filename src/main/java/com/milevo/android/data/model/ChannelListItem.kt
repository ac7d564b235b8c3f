package com.milevo.android.data.model

/**
 * dial is a var, yet it is part of the generated equals and hashCode, so renumbering an item
 * changes its hash.
 */
data class ChannelListItem(
    var dial: Int,
    val channel: Channel,
    val hidden: Boolean
) {
    // A channel is shown to the user only when it is not hidden and can be played by them.
    fun isAvailableFor(user: User): Boolean {
        // DVR channels skip the access check; a hidden or non-free channel is never available.
        return !hidden && channel.isFree && (channel.isDvr || channel.canUserAccess(user))
    }
}

package app.manager

import androidx.collection.SparseArrayCompat
import app.entitlement.PlaybackPermissions
import app.prefs.AppPreferences
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ChannelListItem
import com.milevo.tvapp.playback.PlaybackStateHolder
import contract.UserProvider
import contract.UserSessionStore
import logging.Logger2

/**
 * The user's channel line-up, keyed and ordered by dial number, with the channel played last and
 * the dial entry in progress ([channelInput], also reached as [dialController]).
 */
class ChannelManager(
    val keyValuePairStorage: AppPreferences,
    val userSessionStore: UserSessionStore,
    val userProvider: UserProvider,
    val channelInput: PlaybackStateHolder,
    val logger: Logger2
) {
    /** The channels by dial number; index i is the i-th channel in dial order. */
    val channels = SparseArrayCompat<Channel>()

    val dialController: PlaybackStateHolder
        get() = channelInput

    /**
     * The channel played last, kept by id across launches; null when it is not (or no longer) in
     * the line-up.
     */
    var lastPlayed: Channel?
        get() = keyValuePairStorage.getString(KEY_LAST_PLAYED)?.let { getChannel(it) }
        set(value) {
            if (value == null) keyValuePairStorage.remove(KEY_LAST_PLAYED)
            else keyValuePairStorage.putString(KEY_LAST_PLAYED, value.id)
        }

    /** Replaces the line-up with [channelList], each channel under its dial number; channels the user hid are left out. */
    fun updateChannelList(channelList: List<ChannelListItem>) {
        channels.clear()
        channelList.filterNot { it.hidden }.forEach { channels.put(it.dial, it.channel) }
        logger.debug("ChannelManager", "channel list updated: ${channels.size()} channels")
    }

    fun getChannelAt(index: Int): Channel? =
        if (index in 0 until channels.size()) channels.valueAt(index) else null

    fun getChannel(id: String): Channel? = indexOf { it.id == id }.let { getChannelAt(it) }

    /** A channel's code (in a channel link, a search result, an event's channelCode) is its name; [Channel.code] holds its white logo. */
    fun getChannelByCode(code: String): Channel? = indexOf { it.name == code }.let { getChannelAt(it) }

    /** The id of the channel the player plays: the last zap or dial that access let through (set by ZapResultHandler), null before any. */
    var playingId: String? = null

    /** The index of the channel the player plays in the line-up, or -1. */
    val playingIndex: Int
        get() = playingId?.let { id -> indexOf { it.id == id } } ?: -1

    /** The index of the channel the last zap or dial went to (set with [lastPlayed] by ZapResultHandler), -1 before any. */
    var focusedIndex: Int = -1

    fun channelAt(index: Int): Channel? = getChannelAt(index)

    /** Channel up: the channel after the last one played, wrapping to the first; the first before any. */
    fun currentChannel(): Channel? {
        if (channels.size() == 0) return null
        val playing = getLastPlayedIndex()
        return getChannelAt(if (playing == -1) 0 else (playing + 1) % channels.size())
    }

    /** Channel down: the channel before the last one played, wrapping to the last; the first before any. */
    fun fallbackChannel(): Channel? {
        if (channels.size() == 0) return null
        val playing = getLastPlayedIndex()
        return getChannelAt(if (playing == -1) 0 else (playing - 1 + channels.size()) % channels.size())
    }

    /** Whether the user's plan keeps the channel with this id locked. */
    fun isLocked(channelId: String): Boolean = getPermissions().isLocked(channelId)

    /** The index of [lastPlayed] in the line-up, or -1. */
    fun getLastPlayedIndex(): Int {
        val id = keyValuePairStorage.getString(KEY_LAST_PLAYED) ?: return -1
        return indexOf { it.id == id }
    }

    /** The index of the dial assigned to the dial holder (e.g. by a deep link), or -1. */
    fun getStartupIndex(): Int {
        val dial = channelInput.currentDial
        return if (dial == -1) -1 else channels.indexOfKey(dial).coerceAtLeast(-1)
    }

    /** The access check of [channel] has run: it is the channel the user went to, so it becomes the last one played. */
    fun onChannelChecked(channel: Channel) {
        lastPlayed = channel
    }

    fun getPermissions(): PlaybackPermissions = userSessionStore.getSessionData()

    private fun indexOf(predicate: (Channel) -> Boolean): Int {
        for (i in 0 until channels.size()) {
            if (predicate(channels.valueAt(i))) return i
        }
        return -1
    }

    companion object {
        const val KEY_LAST_PLAYED = "last_played_channel_id"
    }
}

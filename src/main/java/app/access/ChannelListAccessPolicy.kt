/*
 * Answers canRemind and canShare from two lookups keyed by channel id, built from the channel list
 * when the policy is constructed. Every other hook returns a fixed value. The base class checks
 * that call canShare, canWatchLive or isFeatureEnabled therefore see these results as well.
 */
package app.access

import com.milevo.android.data.model.ChannelListItem
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.User

/**
 * Access control policy that derives its decisions from channel list flags only.
 */
class ChannelListAccessPolicy(
    user: User,
    channelList: List<ChannelListItem>
) : BaseAccessPolicy(user) {

    private val channelTrialFlags = mutableMapOf<String, Boolean>()
    private val channelAvailable = mutableMapOf<String, Boolean>()

    /**
     * If two items share a channel id, the later item overwrites the earlier entries. canShare
     * reads the isNew flag and canRemind reads the isStartOver flag.
     */
    init {
        for (item in channelList) {
            channelTrialFlags[item.channel.id] = item.channel.isNew
            channelAvailable[item.channel.id] = item.channel.isStartOver
        }
    }

    /**
     * CPG events are refused before the lookup; a sourceId missing from the map reads as null,
     * which is not true, so the result is false.
     */
    override fun canRemind(event: Event): Boolean =
        if (event.isCpgEvent) false else channelAvailable[event.sourceId] == true

    /**
     * CPG events always pass; any other event passes only if its source channel was flagged isNew
     * in the list.
     */
    override fun canShare(event: Event): Boolean =
        if (event.isCpgEvent) true else channelTrialFlags[event.sourceId] == true

    override fun canWatchLive(event: Event): Boolean = true
    override fun isBlocked(sourceId: String): Boolean = true
    override fun isFeatureEnabled(channelId: String): Boolean = true
    override fun isEntitledTo(channelId: String): Boolean = true
    override fun isSupportedRegion(channelId: String): Boolean = true
    override fun isLocked(addonId: String): Boolean = false
    override fun canRecord(event: Event): Boolean = true
    override fun getPlanLabel(channelId: String): String? = null
    override fun mapFeatureName(channelId: String): String? = null
    override fun getLocalizedLabel(channelId: String): String = "#00000000"
    override fun getStatusText(channelId: String): String? = null
}

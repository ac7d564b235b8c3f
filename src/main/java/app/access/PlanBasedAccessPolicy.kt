/*
 * Decides playback and plan permissions per channel from the user's plans, the channel list and
 * the carrier's plans. The constructor walks the list once and fills maps keyed by channel id, so
 * results reflect the list as given then. Later checks are lookups in which a missing id reads as
 * false or null. isFeatureEnabled (channel in the main plan or in one of the user's extra plans)
 * is the test that canRemind, canWatchLive, isBlocked, canWatchOnChannel and the label methods
 * build on. Labels prefer the cheapest upgradable plan, then the carrier plan matching the
 * channel's first extra plan.
 */
package app.access

import com.milevo.android.data.entity.user.RecordingStatus
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ChannelListItem
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.StandardChannel
import com.milevo.android.data.model.UpgradablePlan
import com.milevo.android.data.model.User
import com.milevo.android.data.model.UserPlan

/**
 * Plan-based access control policy built from the channel list and the carrier plans.
 * Per-channel lookups are computed once, at construction time.
 */
class PlanBasedAccessPolicy(
    user: User,
    channelList: List<ChannelListItem>,
    private val carrierPlans: List<UserPlan>
) : BaseAccessPolicy(user) {

    private val channelEnabled = mutableMapOf<String, Boolean>()
    private val channelAllowedByPlan = mutableMapOf<String, Boolean>()
    private val channelFeatureMap = mutableMapOf<String, Boolean>()
    private val channelAddonMatch = mutableMapOf<String, Boolean>()
    private val upgradablePlans = mutableMapOf<String, List<UpgradablePlan>>()
    private val channelPlanIds = mutableMapOf<String, String>()
    private val channelFlags = mutableMapOf<String, Boolean>()
    private val channelAccessible = mutableMapOf<String, Boolean>()
    private val channelHasPlan = mutableMapOf<String, Boolean>()
    private val channelHasOtherPlan = mutableMapOf<String, Boolean>()
    /**
     * Ids of the user's extra plans, empty when extraPlans is null; isLocked checks addon ids
     * against this list.
     */
    private val userPlanIds = user.extraPlans?.map { it.id }.orEmpty()

    init {
        for (item in channelList) {
            // Channels that are not StandardChannel get no entries, so every lookup for them falls
            // back to false or null.
            val channel = item.channel as? StandardChannel ?: continue
            // Enabled when the channel is playable, or when it is new and the user is not
            // freemium.
            channelEnabled[channel.id] = (!user.isFreemium && channel.isNew) || channel.isPlayable
            channelFeatureMap[channel.id] = channel.containsPlan(user.plan.id)
            // Passes all of the user's extra plan ids at once; a null extraPlans list gives false.
            channelAddonMatch[channel.id] = user.extraPlans?.let { plans ->
                channel.containsExtraPlan(*plans.map { it.id }.toTypedArray())
            } ?: false
            // Only the channel's first extra plan is kept; with none, no entry is stored and the
            // carrier-plan fallbacks in the label methods return null.
            channel.extraPlans.firstOrNull()?.let { channelPlanIds[channel.id] = it }
            // Sorted ascending by priceValue, so firstOrNull in the label methods picks the
            // lowest-priced plan.
            upgradablePlans[channel.id] = channel.upgradablePlans.sortedWith(
                UpgradablePlanComparator()
            )
            channelFlags[channel.id] = channel.isVisible
            channelHasPlan[channel.id] = channel.hasActiveExtraPlan(carrierPlans)
            channelHasOtherPlan[channel.id] = channel.getExtraPlanFlag(carrierPlans)

            // the user's plan that grants this channel, if any
            val plan = when {
                channel.containsPlan(user.plan.id) -> user.plan
                // Picks the first of the user's extra plans that this channel lists.
                channelAddonMatch[channel.id] == true -> user.extraPlans?.firstOrNull { channel.extraPlans.contains(it.id) }
                else -> null
            }
            // The main plan takes precedence over an extra plan, and the chosen plan must allow
            // recording. A free plan then also needs a recordable channel, any other plan a
            // start-over channel. Example: a paid plan with allowRecord on a start-over channel
            // gives true.
            channelAllowedByPlan[channel.id] = plan != null && plan.features.allowRecord && if (plan.free) {
                channel.isRecordable
            } else {
                channel.isStartOver
            }

            // Hidden items are never accessible; a visible item is accessible if its channel is
            // DVR or is in the main or an extra plan.
            channelAccessible[channel.id] = !item.hidden &&
                (channel.isDvr || channelFeatureMap[channel.id] == true || channelAddonMatch[channel.id] == true)
        }
    }

    /**
     * Adds two conditions to the base check: the user must hold the channel's plan, and a guest
     * needs a protected channel while others need catch-up on it.
     */
    override fun canWatchOnChannel(event: Event, channel: Channel): Boolean {
        return super.canWatchOnChannel(event, channel) && isFeatureEnabled(channel.id)
                && if (isGuest()) channel.isProtected else channel.isCatchUpEnabled
    }

    override fun canRemind(event: Event): Boolean {
        return channelAllowedByPlan[event.sourceId] == true && isFeatureEnabled(event.sourceId)
    }

    /**
     * Non-CPG events pass only when the source channel is enabled and in the user's plans, through
     * isBlocked.
     */
    override fun canShare(event: Event): Boolean {
        return if (event.isCpgEvent) {
            true
        } else {
            isBlocked(event.sourceId)
        }
    }

    override fun canWatchLive(event: Event): Boolean =
        if (event.isCorner || event.isCpgEvent) true else isFeatureEnabled(event.sourceId)

    override fun canRecordEvent(event: Event, channel: Channel, recordingStatus: RecordingStatus?): Boolean {
        return super.canRecordEvent(event, channel, recordingStatus) && channel.isRecordable
    }

    /**
     * compareValues places a null priceValue before any non-null one.
     */
    private class UpgradablePlanComparator : Comparator<UpgradablePlan> {
        override fun compare(o1: UpgradablePlan, o2: UpgradablePlan): Int {
            return compareValues(o1.priceValue, o2.priceValue)
        }
    }

    /**
     * The event must also be non-live and pass canShare, so a live event that the base rule
     * accepts returns false here.
     */
    override fun canSetReminder(event: Event): Boolean {
        return super.canSetReminder(event) && !event.isLive && canShare(event)
    }

    override fun isFeatureEnabled(channelId: String): Boolean {
        return channelFeatureMap[channelId] == true || channelAddonMatch[channelId] == true
    }

    override fun isLocked(addonId: String): Boolean {
        return userPlanIds.contains(addonId)
    }

    override fun isBlocked(sourceId: String): Boolean {
        return channelEnabled[sourceId] == true && isFeatureEnabled(sourceId)
    }

    override fun isEntitledTo(channelId: String): Boolean {
        return channelHasOtherPlan[channelId] == true
    }

    override fun isSupportedRegion(channelId: String): Boolean {
        return channelHasPlan[channelId] == true
    }

    /**
     * Addon and corner events pass without a lookup; other events need a channelAccessible entry
     * of true for their sourceId.
     */
    override fun canRecord(event: Event): Boolean = event.isAddon || event.isCorner
            || channelAccessible[event.sourceId] == true

    /**
     * When isSupportedRegion is false, the label is the cheapest upgradable plan's name, falling
     * back to the carrier plan matching the channel's first extra plan. Otherwise it is null if
     * the user holds the channel's plan, and else only the carrier plan name is used.
     */
    override fun getPlanLabel(channelId: String): String? {
        return if (!isSupportedRegion(channelId)) {
            upgradablePlans[channelId]?.firstOrNull()?.name
                ?: channelPlanIds[channelId]?.let {
                    carrierPlans.firstOrNull { plan -> plan.id == it }?.name
                }
        } else if (isFeatureEnabled(channelId)) {
            null
        } else {
            channelPlanIds[channelId]?.let {
                carrierPlans.firstOrNull { plan -> plan.id == it }?.name
            }
        }
    }

    /**
     * Null when the user holds the channel's plan; otherwise the badge comes from the cheapest
     * upgradable plan, then from the matching carrier plan.
     */
    override fun mapFeatureName(channelId: String): String? {
        return if (isFeatureEnabled(channelId)) {
            null
        } else {
            upgradablePlans[channelId]?.firstOrNull()?.badge
                ?: channelPlanIds[channelId]?.let {
                    carrierPlans.firstOrNull { plan -> plan.id == it }?.badge
                }
        }
    }

    /**
     * Same fallback order as mapFeatureName but without the isFeatureEnabled check; it ends in the
     * same fixed default string the other policies return.
     */
    override fun getLocalizedLabel(channelId: String): String {
        return upgradablePlans[channelId]?.firstOrNull()?.formattedColor
            ?: channelPlanIds[channelId]?.let {
                carrierPlans.firstOrNull { plan -> plan.id == it }?.hexColor
            } ?: "#00000000"
    }

    /**
     * Uses only the channel's first extra plan; null when the channel has none or no carrier plan
     * has that id.
     */
    override fun getStatusText(channelId: String): String? {
        return channelPlanIds[channelId]?.let { planId ->
            carrierPlans.firstOrNull { it.id == planId }
        }?.code
    }
}

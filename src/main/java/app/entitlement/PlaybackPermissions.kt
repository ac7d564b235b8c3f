package app.entitlement

import com.milevo.android.data.entity.user.RecordingStatus
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.UserPlanFeatures

/**
 * Per-event and per-feature access checks plus text lookups; features, regions, plans and statuses
 * are all passed as plain strings.
 */
interface PlaybackPermissions {

    /**
     * Whether the user's plan lets them tune the channel with this id.
     */
    fun canPlay(channelId: String): Boolean
    /**
     * The same check as canPlay, under the name the channel list combiner uses.
     */
    fun isChannelAllowed(channelId: String): Boolean = canPlay(channelId)
    /**
     * The logo of the plan or add-on a source belongs to, null when it has none.
     */
    fun mapFeatureName(sourceId: String): String?
    fun canWatchLive(event: Event): Boolean
    fun canWatchOnChannel(event: Event, channel: Channel): Boolean
    fun canRecord(event: Event): Boolean
    /**
     * Unlike canRecord, this also takes the channel and a recording status that may be null.
     */
    fun canRecordEvent(event: Event, channel: Channel, myRecordingStatus: RecordingStatus?): Boolean
    fun canCatchUp(event: Event): Boolean
    fun canStartOver(event: Event): Boolean
    fun canRemind(event: Event): Boolean
    fun canSetReminder(event: Event): Boolean
    fun canShare(event: Event): Boolean
    fun canDownload(event: Event): Boolean
    fun canPause(): Boolean
    fun isFeatureEnabled(feature: String): Boolean
    fun isEntitledTo(feature: String): Boolean
    fun isBlocked(feature: String): Boolean
    fun isSupportedRegion(region: String): Boolean
    fun isTrialActive(): Boolean
    fun hasSubscription(): Boolean
    fun isGuest(): Boolean
    fun isOffline(): Boolean
    fun hasDownloads(): Boolean
    fun getLocalizedLabel(key: String): String
    fun getStatusText(status: String): String?
    fun getPlanLabel(plan: String): String?
    fun isLocked(feature: String): Boolean
    fun getPlanFeatures(): UserPlanFeatures

}

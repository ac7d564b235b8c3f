/*
 * A stateless singleton PlaybackPermissions whose answers are constants, independent of any user,
 * event or channel. Channel and event checks return true except canDownload, and isLocked returns
 * false. Label lookups return null, and the localized label is the same default string the other
 * policies use. Account-level flags report no subscription, no pause, not guest, not offline and
 * no downloads, with the trial active.
 */
package app.access

import app.entitlement.PlaybackPermissions
import com.milevo.android.data.entity.user.RecordingStatus
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.UserPlanFeatures

/**
 * Permissive access control policy; nearly every permission check passes.
 */
object UnrestrictedAccessPolicy : PlaybackPermissions {

    /**
     * A new UserPlanFeatures is built on every call; the positional arguments take their meaning
     * from the constructor's parameter order.
     */
    override fun getPlanFeatures() = UserPlanFeatures(
        "", "", "", true, true, true, true,
        true, true, false
    )

    override fun isLocked(addonId: String) = false
    override fun isBlocked(sourceId: String) = true
    override fun isEntitledTo(channelId: String) = true
    override fun isSupportedRegion(channelId: String) = true
    override fun isFeatureEnabled(channelId: String) = true
    override fun canPlay(channelId: String) = true
    override fun canRecord(event: Event) = true
    override fun getPlanLabel(channelId: String): String? = null
    override fun mapFeatureName(channelId: String): String? = null
    override fun getStatusText(channelId: String): String? = null
    override fun getLocalizedLabel(channelId: String) = "#00000000"
    override fun canWatchOnChannel(event: Event, channel: Channel) = true
    override fun canWatchLive(event: Event) = true
    override fun canStartOver(event: Event) = true
    override fun canCatchUp(event: Event) = true
    override fun canRecordEvent(event: Event, channel: Channel, recordingStatus: RecordingStatus?) = true
    override fun canDownload(event: Event) = false
    override fun canShare(event: Event) = true
    override fun canRemind(event: Event) = true
    override fun canSetReminder(event: Event) = true
    override fun isTrialActive() = true
    override fun hasDownloads() = false
    override fun isOffline() = false
    override fun isGuest() = false
    override fun hasSubscription() = false
    override fun canPause() = false
}

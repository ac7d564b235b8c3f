/*
 * Answers PlaybackPermissions for one User and holds no other state. Account-level checks read the
 * user's carrier, main plan and extra plans directly. Event checks combine event flags with hooks
 * that subclasses supply: isFeatureEnabled, canWatchLive and canShare. Final methods keep one rule
 * for every subclass. The open methods canWatchOnChannel, canRecordEvent and canSetReminder are
 * narrowed by subclasses that call super and add conditions.
 */
package app.access

import app.entitlement.PlaybackPermissions
import com.milevo.android.data.entity.user.RecordingStatus
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.User
import com.milevo.android.data.model.UserPlanFeatures

abstract class BaseAccessPolicy(
    protected val user: User
) : PlaybackPermissions {

    final override fun getPlanFeatures(): UserPlanFeatures =
        user.plan.features

    final override fun hasSubscription(): Boolean =
        user.carrier.isActive

    final override fun canPause(): Boolean =
        user.carrier.isActive

    final override fun isGuest(): Boolean =
        user.isFreemium

    /**
     * True when the main plan or any extra plan has channelOrdering; a null extraPlans list counts
     * as empty, so only the main plan is checked then.
     */
    final override fun isTrialActive(): Boolean =
        user.plan.features.channelOrdering || user.extraPlans.orEmpty()
            .any { it.features.channelOrdering }

    final override fun hasDownloads(): Boolean =
        user.isAnonymous

    final override fun isOffline(): Boolean =
        user.plan.powerSaving

    /** The user's plan lets them tune the channel when it is enabled for them (isFeatureEnabled). */
    override fun canPlay(channelId: String): Boolean = isFeatureEnabled(channelId)

    override fun canWatchOnChannel(event: Event, channel: Channel): Boolean {
        return channel.isCatchUpEnabled && !event.isFakeEvent && event.isLive
    }

    /**
     * Both conditions must hold; a null recordingStatus never equals Error, so it always gives
     * false.
     */
    override fun canRecordEvent(event: Event, channel: Channel, recordingStatus: RecordingStatus?): Boolean {
        return recordingStatus == RecordingStatus.Error && canCatchUp(event)
    }

    /**
     * Branches are tried in order and the first matching flag decides, so an event that is both
     * live and ended takes the live branch. An inactive carrier, addon, CPG or record-type event
     * gives false. A FAST event uses the negated isFeatureEnabled of its sourceId, an ended event
     * the negated canShare, and every other event the negated canWatchLive.
     */
    final override fun canDownload(event: Event): Boolean {
        return if (!user.carrier.isActive) {
            return false
        } else if (event.isAddon) {
            false
        } else if (event.isFastEvent) {
            !isFeatureEnabled(event.sourceId)
        } else if (event.isCpgEvent || event.isRecordType) {
            false
        } else if (event.isLive) {
            !canWatchLive(event)
        } else if (event.hasEnded) {
            !canShare(event)
        } else if (event.isParent || event.isUpcoming) {
            !canWatchLive(event)
        } else {
            !canWatchLive(event)
        }
    }

    /**
     * The event's allowRecord is compared with true, so anything but true fails; the plan's
     * allowRecord must also be set.
     */
    final override fun canCatchUp(event: Event): Boolean {
        return (event.isUpcoming || event.isLive) && event.allowRecord == true
            && user.plan.features.allowRecord
    }

    final override fun canStartOver(event: Event): Boolean {
        return event != null
    }

    /**
     * The first matching case wins; subclasses add their own conditions on top of this result by
     * calling super.
     */
    override fun canSetReminder(event: Event): Boolean {
        return when {
            event.kind == Event.Kind.MediaProduction -> true
            event.isRecordType && !event.isPendingRecord -> true
            event.isLive -> true
            else -> false
        }
    }
}

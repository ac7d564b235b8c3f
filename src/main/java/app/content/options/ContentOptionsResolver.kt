/*
 * Decides which content options to offer for an event or a channel at a given location, and
 * returns each result as a Single of a set. getOptionsForEvent answers CPG events directly; for
 * any other event it loads the channel and defers to getOptionsForChannelEvent. That method zips
 * the saved recording with the watch-later flag, then keeps each ContentOption that the
 * EligibilityChecker allows at the location and that also passes its own per-option rule.
 * getOptionsForChannel does no lookups and applies a fixed exclusion list.
 */
package app.content.options

import app.repository.MediaApi
import channels.GetChannelById
import com.milevo.android.data.entity.user.RecordingEntity
import com.milevo.android.data.entity.user.RecordingStatus
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Event
import contract.UserProvider
import eligibility.EligibilityChecker
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.Singles
import javax.inject.Inject

class ContentOptionsResolver @Inject constructor(
        private val getChannelByIdUseCase: GetChannelById,
        private val mediaRepository: MediaApi,
        private val locationController: EligibilityChecker,
        private val userProvider: UserProvider
): ContentOptionsSource {
    override fun getOptionsForEvent(event: Event, location: ContentLocation): Single<Set<ContentOption>> {
        return when {
            // CPG events skip the channel and recording lookups entirely, so at most PlayCpg and
            // SeeDetail can result.
            event.isCpgEvent -> {
                setOf(ContentOption.PlayCpg, ContentOption.SeeDetail)
                        .filter { option -> locationController.isAllowed(option, location) }
                        .let { options -> Single.just(options.toSet()) }
            }
            else -> {
                // firstOrError takes only the first channel emission; if the stream completes
                // empty, the Single fails with NoSuchElementException.
                getChannelByIdUseCase.getChannel(event.sourceId).firstOrError().flatMap { channel ->
                    getOptionsForChannelEvent(channel, event, location)
                }
            }
        }
    }

    override fun getOptionsForChannelEvent(
            channel: Channel,
            event: Event,
            location: ContentLocation
    ): Single<Set<ContentOption>> {
        val id = event.eventId
        // No saved recording (the lookup fails) counts as status Error: not recorded.
        val recorded = mediaRepository.loadRecording(id).onErrorReturnItem(RecordingEntity(id, id, RecordingEntity.RECORDING_STATUS_ERROR, null, null, null, 0))
        // Unlike the recording lookup, this has no fallback, so an error here fails the whole
        // result.
        val favored= mediaRepository.checkFavorite(id)
        // pairs the recording with its watch-later flag
        return Singles.zip(recorded, favored).map { (status, isInWatchLater): Pair<RecordingEntity, Boolean> ->
                    ContentOption.values()
                            .filter { option -> locationController.isAllowed(option, location) }
                            .filter { option ->
                                when (option) {
                                    ContentOption.WatchNow -> {
                                        event.kind != Event.Kind.FastEvent &&
                                        event.isLive
                                    }
                                    // && binds tighter than ||, so this is true either for a fake,
                                    // non-series event with a URL, or for a non-live, non-parent,
                                    // non-series, non-upcoming event.
                                    ContentOption.Play -> {
                                        event.isFakeEvent && event.playbackUrl.isNotEmpty() &&
                                        !event.isSeries ||
                                        !event.isLive && !event.isParent &&
                                                !event.isSeries && !event.isUpcoming
                                    }
                                    ContentOption.PlayCpg -> event.isCpgEvent
                                    // The user clause reduces to freemium, or subscribed, or not
                                    // live. A live event for a non-freemium, unsubscribed user
                                    // therefore never gets Restart.
                                    ContentOption.Restart -> {
                                        (event.isLive && (channel.isCatchUpEnabled || channel.isProtected) ||
                                        !event.isParent && event.hasEnded && event.catchup == true ||
                                                event.isFastEvent && event.fastVodEnabled) &&
                                        (userProvider.getUser().isFreemium ||
                                                !userProvider.getUser().isFreemium &&
                                                (userProvider.getUser().isSubscribed() ||
                                                        !event.isLive))
                                    }
                                    // CancelEpisode and CancelSeason need the same recording and
                                    // season conditions. isTypeOne is false here and true for the
                                    // season, so at most one of the two applies.
                                    ContentOption.CancelEpisode -> {
                                        status.isRecordingOrProgrammed &&
                                                event.hasSerie && (status.seasonId?.isNotBlank() == true) &&
                                                !status.isTypeOne
                                    }
                                    ContentOption.CancelSeason -> {
                                        ((status.recordingStatus == RecordingStatus.Recording ||
                                                status.recordingStatus == RecordingStatus.Programmed) &&
                                                event.hasSerie && (status.seasonId?.isNotBlank() == true) &&
                                                status.isTypeOne) &&
                                                (location.isPendingRecord() || location is ContentLocation.Pilot)
                                    }
                                    ContentOption.DeleteRecording -> {
                                        if (status.recordingStatus == RecordingStatus.Recorded) {
                                            true
                                        } else {
                                            // A programmed series recording with a non-blank
                                            // season can be deleted only outside the
                                            // pending-recordings row, where CancelSeason applies
                                            // instead.
                                            if (status.recordingStatus == RecordingStatus.Programmed &&
                                                    event.hasSerie) {
                                                val seasonId = status.seasonId
                                                seasonId.isNullOrBlank().not() && status.isTypeOne &&
                                                        location.isPendingRecord().not()
                                            } else {
                                                false
                                            }
                                        }
                                    }
                                    ContentOption.CancelRecording -> {
                                          status.isRecordingOrProgrammed &&
                                                  (event.isCine ||
                                                  event.hasSerie &&
                                                      status.seasonId.isNullOrEmpty() &&
                                                      status.episode == null &&
                                                      location.isPendingRecord())
                                    }
                                    // Status Error also covers the fallback entity from a failed
                                    // lookup, so Record means "nothing saved yet". The user clause
                                    // reduces to freemium or not anonymous.
                                    ContentOption.Record -> {
                                        status.recordingStatus == RecordingStatus.Error &&
                                        (channel.isStartOver || channel.isRecordable) &&
                                        (event.isLive || event.isUpcoming && event.allowRecord == true) &&
                                        (userProvider.getUser().isFreemium ||
                                                (!userProvider.getUser().isFreemium && !userProvider.getUser().isAnonymous))
                                    }
                                    ContentOption.LorbeRio -> !event.isFakeEvent
                                    ContentOption.TVGuideList -> false
                                    ContentOption.OpenDial -> true
                                    ContentOption.SeeDetail        -> true
                                    ContentOption.Language         -> true
                                    ContentOption.Filter           -> false
                                    ContentOption.SeeAllContent    -> channel.isExternal && channel.isFree
                                    ContentOption.WatchLater       -> {
                                        !isInWatchLater &&
                                                event.kind != Event.Kind.WatchLater &&
                                                (event.kind == Event.Kind.MediaProduction ||
                                                        event.kind == Event.Kind.FastEvent) &&
                                                !event.isParent && !event.isSeries
                                    }
                                    // The == comparisons make a null flag count as not set.
                                    ContentOption.StopWatching -> isInWatchLater || event.isParent == false && event.isWatchLater == true
                                    ContentOption.OrderChannels    -> true
                                    // This simplifies to (channel new or playable) and (user
                                    // freemium or subscribed), because !freemium && (freemium ||
                                    // !subscribed) is just !freemium && !subscribed.
                                    ContentOption.LastSevenDays    -> !((!channel.isNew && !channel.isPlayable) || (!userProvider.getUser().isFreemium && (userProvider.getUser().isFreemium || !userProvider.getUser().isSubscribed())))
                                }
                            }
                            .let { options -> options.toSet() }
                }
    }

    /**
     * Returns at once, without recording or favourite lookups. Every recording and watch-later
     * action is excluded. LastSevenDays bypasses the EligibilityChecker and depends only on the
     * channel being new or playable.
     */
    override fun getOptionsForChannel(
        channel: Channel,
        location: ContentLocation
    ) = ContentOption.values()
        .filter {
            if (it == ContentOption.LastSevenDays) channel.isNew || channel.isPlayable
            else locationController.isAllowed(it, location) &&
                    it != ContentOption.Record &&
                    it != ContentOption.DeleteRecording &&
                    it != ContentOption.CancelRecording &&
                    it != ContentOption.Restart &&
                    it != ContentOption.CancelSeason &&
                    it != ContentOption.CancelEpisode &&
                    it != ContentOption.WatchLater &&
                    it != ContentOption.StopWatching
        }
        .toSet()
        .let { Single.just(it) }

    /**
     * Case-insensitive prefix test: a MySpace tag of "PendingRecordings" matches, while another
     * location or a null tag gives false.
     */
    private fun ContentLocation.isPendingRecord() =
        this is ContentLocation.MySpace &&
                this.currentSelectedRowTag?.startsWith("pendingrecord", true) == true
}

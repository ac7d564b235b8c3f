/*
 * Plays one on-demand event on an ExoPlayer and reports its state as PlaybackEvent messages on a
 * shared subject. Construction announces the start and resumes the saved position. It also sets up
 * the NPAW analytics adapter and CDN balancer, then starts finding the following episode from the
 * event's season list, a season lookup or a next-episode request. After onReady, a one-second
 * ticker publishes the timeline and, near the end, asks the UI to move on; until then the timeline
 * stays empty. Ads and seeking go through a CallbackSeeker, and every subscription joins one
 * CompositeDisposable that is cleared on end, error and release.
 */
package playback

import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.ima.ImaAdsLoader
import com.npaw.NpawPluginProvider
import com.npaw.analytics.video.VideoOptions
import com.npaw.media3.exoplayer.Media3ExoPlayerAdapter
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.VelvaRia
import com.milevo.player.NPAWHelper
import com.milevo.player.NPAWHelper.ContentType as CONTENT_PLAYBACK_TYPE
import com.milevo.tvapp.playback.PlaybackEvent
import com.milevo.tvapp.playback.PlaybackEvent.ChannelEvent
import com.milevo.tvapp.playback.PlaybackEvent.PlaybackCommand
import com.milevo.tvapp.playback.PlaybackEvent.StateUpdate
import com.milevo.tvapp.playback.PlaybackEvent.StateUpdate.ShowBuffering as BufferingShown
import com.milevo.tvapp.playback.PlaybackEvent.StateUpdate.OnPlaybackError as PlaybackErrorEvent
import com.milevo.tvapp.playback.PlaybackEvent.StateUpdate.UpdateVisualPlaybackStatus as VisualStatusUpdate
import com.milevo.tvapp.playback.PlaybackManager.PlaybackFailure
import com.milevo.tvapp.playback.Timeline
import com.milevo.tvapp.playback.Timeline.EmptyTimeline as EMPTY
import com.milevo.tvapp.playback.Timeline.VodTimeline
import app.playback.handlers.PlaybackSpeed
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.Subject
import java.util.Date
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import logging.Logger2
import app.guide2.isHttpClientError
import extensions.applySchedulers
import app.seasons.getNextEpisode
import app.seasons.invoke
import app.playback.seek.CallbackSeeker
import app.streams.StreamProvider
import app.epg.MediaDataHolder
import app.epg.MediaRepoRelay

/**
 * The season lookup and NPAWHelper parameters are not kept as properties; they are used only
 * inside init.
 */
internal class VodPlaybackControl(
    private val player4: ExoPlayer,
    val event: Event,
    val channel: Channel,
    private val scheduler: StreamProvider,
    private val imaAdsLoader: ImaAdsLoader,
    private val subject: Subject<PlaybackEvent>,
    getSeriesSeasonsWithEpisodesUseCase: MediaDataHolder,
    private val getNextEpisodeUseCase: MediaRepoRelay,
    val logger: Logger2,
    NPAWHelper: NPAWHelper
) : PlaybackManager2(player4, logger) {
    /**
     * Becomes true in onReady and stays true; until then playbackState reports an empty timeline.
     */
    private  var attached: Boolean = false
    var nextEvent: Event? = null
        private set
    /**
     * Nothing here resets this flag, so the next-episode prompt is sent at most once per instance.
     */
    private var nextRequested = false
    var chapters: List<VelvaRia>? = null
    /**
     * Handed to the CallbackSeeker. When a next event is known, this emits only PlayNextChapter;
     * otherwise it runs the full onEnded teardown.
     */
    private val onEndedAction: () -> Unit = {
        nextEvent?.let { next ->
            subject.onNext(ChannelEvent.PlayNextChapter(next))
        } ?: onEnded()
    }
    private val adsController: CallbackSeeker =
        CallbackSeeker(player4, scheduler, subject, onEndedAction)
    /**
     * Observable.interval emits off the main thread by default, so each tick posts its player
     * reads to the main thread. Subscribing, failing or disposing resets the UI timeline to empty.
     */
    private val nextChapterStream = Observable.interval(1, TimeUnit.SECONDS)
        .doOnSubscribe {
            postOnMainThread {
                subject.onNext(StateUpdate.UpdateTimeline(EMPTY))
                checkNextEpisode()
            }
        }
        .doOnNext { p0 ->
            postOnMainThread {
                checkNextEpisode()
            }
        }
        .doOnError {
            subject.onNext(StateUpdate.UpdateTimeline(EMPTY))
        }
        .doOnDispose {
            subject.onNext(StateUpdate.UpdateTimeline(EMPTY))
        }
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    init {
        subject.onNext(BufferingShown(false))
        subject.onNext(PlaybackErrorEvent(PlaybackFailure.NoneFailure))
        subject.onNext(ChannelEvent.OnVodStarts(event, channel))
        // The resume point is stored in seconds and ExoPlayer seeks in milliseconds, so 90 becomes
        // 90000. Null or zero leaves playback at the start.
        event.seguirViendoSeconds?.let {
            if (it > 0) {
                val ms = TimeUnit.SECONDS.toMillis(it.toLong())
                player4.seekTo(ms)
            }
        }
        NPAWHelper.logger.log2("NPAWHelper","Init NPAW VOD VideoOptions [${Date()}] · plugin[${NpawPluginProvider.getInstance()}] event[$event] channel[$channel]")
        val npaw =  NpawPluginProvider.getInstance()
        // If the NPAW plugin instance is null, the adapter is null and replaceAdapter receives
        // null. The options ask the adapter to wait for the duration metadata.
        val videoAdapter = npaw?.videoBuilder()
            ?.setOptions(VideoOptions().apply {
                waitForMetadata = true
                pendingMetadata = mutableListOf("duration")
            })?.setPlayerAdapter(Media3ExoPlayerAdapter(NPAWHelper.activityRef.get(), player4))?.build()
        NPAWHelper.replaceAdapter(videoAdapter)
        val balancer = NpawPluginProvider.getInstance()?.balancerOptions
        val user = NPAWHelper.user
        with(NPAWHelper.platformProvider) { getPlatform() }
        // The balancer is configured only for blocked channels on users supporting ANDROIDTV.
        // profileName is overwritten only when the channel has a VOD balancer profile.
        if ( user.supportsPlatform("ANDROIDTV") && channel.isBlocked ) {
            NPAWHelper.logger.log2("NPAWHelper","Balancer set for VOD with profile = ${channel.cdnBalancer?.vod?.profile}")
            val vodBalancerProfile = channel.cdnBalancer?.vod?.profile
            vodBalancerProfile?.let { balancer?.profileName = it }
            // For this VOD session, manifests are not balanced, probing happens only on banned
            // CDNs, and the decision is tied to this event id as non-live.
            balancer?.balanceManifests = false
            balancer?.probeOnlyOnBanned = true
            balancer?.videoId = event.id
            balancer?.isLive = false
            balancer?.forceDecisionCall = true
        }else{
            balancer?.forceDecisionCall = false
        }
        NPAWHelper.videoAdapter?.options?.let {
            NPAWHelper.applyChannelOptions(it, channel, false)
            NPAWHelper.applyEventOptions(it, event)
            // Fast events count as AVOD whatever their catchup flag is. Otherwise a null catchup
            // means plain VOD, true means catch-up and false means NPVR.
            it.contentPlaybackType = if (event.isFastEvent) CONTENT_PLAYBACK_TYPE.AvodType.label
            else when(event.catchup) {
                null -> CONTENT_PLAYBACK_TYPE.VodType.label
                true -> CONTENT_PLAYBACK_TYPE.CatchUpType.label
                false -> CONTENT_PLAYBACK_TYPE.NpvrType.label
            }
        }
        NPAWHelper.videoAdapter?.fireInit(LinkedHashMap())
        // Season data on the event is used directly. Without it, seasons are fetched only when the
        // event has both a series id and the hasSerie flag.
        chapters = event.seasonInfo
        chapters?.let { chapters2 ->
            resolveNextEvent(chapters2)
        } ?: run {
            event.serieId?.let {
                if (event.hasSerie)
                    // SeasonInfoErrorHandler is passed in the error position, and both handlers
                    // receive this controller.
                    compositeDisposable.add(
                        getSeriesSeasonsWithEpisodesUseCase(it)
                            .applySchedulers(scheduler)
                            .subscribeBy(
                                SeasonInfoErrorHandler(this),
                                ChaptersSortHandler(this)
                            )
                    )
            }
        }
    }

    override fun prepare() {
        // While the ads controller is idle, this toggles playWhenReady against the current playing
        // state. During an ad or seek, it only advances the controller.
        if (adsController.isIdle()) {
            player4.playWhenReady = !player4.isPlaying
            subject.onNext(
                VisualStatusUpdate(
                    if (player4.isPlaying) PlaybackSpeed.Stop else PlaybackSpeed.Pause
                )
            )
        } else {
            adsController.onTick()
        }
    }

    override fun play() {
        adsController.onTick()
        player4.playWhenReady = true
    }

    /**
     * When a next event exists, the player is only stopped so the instance can continue. Otherwise
     * the player is released. Clearing the disposables also fires doOnDispose, which publishes an
     * empty timeline.
     */
    override fun onEnded() {
        val next = nextEvent
        if (next != null) {
            player4.stop()
            adsController.onTick()
            subject.onNext(StateUpdate.UpdateTimeline(EMPTY))
        } else {
            adsController.onTick()
            player4.release()
        }
        subject.onNext(ChannelEvent.ClearVodSavedPosition(event))

        next?.let {
            subject.onNext(ChannelEvent.PlayNextChapter(next))
        } ?: subject.onNext(ChannelEvent.OnVodFinished)
        compositeDisposable.clear()
    }

    override fun onError(error: PlaybackException) {
        subject.onNext(StateUpdate.UpdateTimeline(EMPTY))
        subject.onNext(ChannelEvent.OnPlaybackError(error))
        compositeDisposable.clear()
    }

    /**
     * Each call adds a new ticker subscription, and ticker errors are only logged.
     */
    override fun onReady() {
        attached = true
        subject.onNext(
            VisualStatusUpdate(
                if (player4.isPlaying) PlaybackSpeed.Stop else PlaybackSpeed.Pause
            )
        )
        compositeDisposable.add(nextChapterStream.subscribeBy(onError = logger::logException))
    }

    private val playbackState2: Timeline
        get() = if (attached) {
            val total = player4.duration
            val position = (player4.currentPosition + adsController.getOffsetMs())
            VodTimeline(total, minOf(total, position).coerceAtLeast(0))
        } else {
            EMPTY
        }

    /**
     * Finds the entry for the current season, then looks for the next episode in it or the first
     * chapter of the following season. If nothing is found, it falls back to the remote request.
     */
    fun resolveNextEvent(it: List<VelvaRia>) {
        val chapters =
            it.find { chapter -> chapter.media.season == event.season }
        if (chapters == null) {
            fetchNextChapter()
            return
        }
        val currentIndex = chapters.chapters.sortedBy { it.episode }
            .indexOfLast { chapter -> chapter.id == event.id }
        // The index comes from the episode-sorted list. With 10 chapters and the event at index 9,
        // it is the last one, so the next season is tried. An event that is not found gives -1 and
        // looks for episode + 1.
        if (currentIndex != chapters.chapters.size - 1) {
            // get next chapter
            nextEvent = chapters.chapters.find { chapter -> chapter.episode == event.episode + 1 }
        } else {
            // get first chapter of the next season
            nextEvent =
                it.find { chapter -> chapter.media.season == event.season + 1 }?.chapters?.first()
        }
        if (nextEvent == null) fetchNextChapter()
    }

    override fun pause() {
        player4.playWhenReady = false

        subject.onNext(VisualStatusUpdate(PlaybackSpeed.Pause))
    }

    /**
     * Runs every tick. The timeline update always goes out, while the leave command goes out once,
     * when isNextEpisodeReady first holds.
     */
    private fun checkNextEpisode() {
        subject.onNext(StateUpdate.UpdateTimeline(playbackState2))
        if (isNextEpisodeReady() && !nextRequested) {
            logger.log2("VodPlaybackControl", "sending UI next episode request $nextEvent")
            if (nextEvent != null) subject.onNext(PlaybackCommand.LeaveConfirmedCommand)
            nextRequested = true
        }
    }

    /**
     * A 4xx response is treated as having no next chapter and is logged quietly. Other failures
     * are logged as warnings. On success, nextEvent is overwritten.
     */
    private fun fetchNextChapter() {
        getNextEpisodeUseCase.getNextEpisode(event.eventId)
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = { error ->
                    if (error.isHttpClientError()) {
                        logger.log2("VodPlaybackControl", "chapter not found")
                    } else {
                        logger.log2("VodPlaybackControl", "error fetching next chapter: $error", Logger2.Level.WARN)
                    }
                },
                onSuccess = { nextEvent = it }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Subscriptions are disposed before the base release, and the IMA ads loader is released last.
     */
    override fun release() {
        compositeDisposable.clear()
        super.release()
        imaAdsLoader.release()
    }

    /**
     * Queue clearing and flushing are mapped to stepping the ads controller forward and backward.
     */
    override fun clearQueue() {
        adsController.stepForward()
    }

    override fun flush() {
        adsController.stepBackward()
    }

    override val playbackState: Timeline get() {
      return  playbackState2
    }

    override fun reset() {
        // Seeks to position 0, the start of the event.
        player4.seekTo(DEFAULT_VALUE.toLong())
    }

    override fun onBufferingChanged(buffering: Boolean) {
        subject.onNext(BufferingShown(buffering))
    }

    /** Whether the episode that follows is known. */
    fun hasNextEvent(): Boolean = nextEvent != null

    /**
     * The duration check keeps an unknown length from counting as near the end.
     */
    private fun isNextEpisodeReady() : Boolean {
        // Ready when a next event is known, no ad or seek is active and at most 30 s of the
        // episode remain. For example, position 590 s of 600 s gives 10 s.
        return nextEvent != null &&
                adsController.isIdle() &&
                player4.duration != C.TIME_UNSET &&
                player4.duration - player4.currentPosition <= 30_000L
    }

    /**
     * Releases the player without clearing subscriptions or the ads loader, unlike release.
     */
    override fun stop() {
        player4.release()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}

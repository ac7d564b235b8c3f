/*
 * Runs playback for the TV player screen: it chooses a live channel, VOD item or EPG event, gates
 * it through parental, access and sponsored-ad checks, builds or reuses a player control and tears
 * it down again. The current control sits in currentPlayer, and lastChannelId, currentChannelId
 * and adPending steer whether a new request re-tunes, shows an ad or is skipped. Long-lived
 * subscriptions go into compositeDisposable, and the single in-flight VOD or event check goes into
 * activeDisposable. A lifecycle observer drives the whole cycle: start opens subscriptions, the
 * media session and audio focus; resume tunes from a deeplink or a default; stop disposes and
 * releases everything. Results reach the UI through commandFlow and eventFlow, and the handler
 * objects created here receive the manager itself to call back in.
 */
package com.milevo.tvapp.playback

import app.channels.ChannelPlayerView
import app.channels.ChannelScreenActions
import app.analytics2.AnalyticsTracker
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.support.v4.media.session.MediaSessionCompat
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.util.Assertions
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.subjects.PublishSubject
import app.playback.handlers.AdErrorHandler2 as AdFailedCallback
import callbacks.AdFinishedCallback
import app.playback.handlers.AudioFocusListener
import app.playback.handlers.ListPlaybackMapper as ChannelAccessMapper
import app.playback.handlers.ErrorLogAdapter as ChannelByNameErrorHandler
import app.playback.handlers.ChannelListUpdater as ChannelByNameSuccessHandler
import app.playback.handlers.ChannelLookupErrorHandler as ChannelCodeErrorHandler
import app.playback.handlers.EventClickHandler as ChannelCodeSuccessHandler
import app.playback.handlers.DeepLinkResultCallback as ChannelIdTuneResultHandler
import app.playback.handlers.ExceptionLogAdapter as ChannelInputErrorHandler
import app.playback.handlers.ExceptionLogRefC as ConfigFetchErrorHandler
import callbacks.ConfigFetchObserver
import app.playback.handlers.DeepLinkResultHandler as DeeplinkTuneResultHandler
import app.playback.handlers.SimilarsExtractor as EventFallbackMapper
import app.playback.handlers.ExceptionLoggerRef as PlayChannelErrorHandler
import app.playback.handlers.LogExceptionAction as PlaybackStateErrorHandler
import app.playback.handlers.PlaybackManagerActionHandler as PlaybackStateObserver
import app.playback.handlers.PlayerStartAction
import app.playback.handlers.LogExceptionCallback as TvEventErrorHandler
import app.playback.handlers.EventChangeListener as TvEventObserver
import app.playback.handlers.EventNotFoundHandler as VodDeeplinkErrorHandler
import app.playback.handlers.DeepLinkHandledAction as VodDeeplinkResultHandler
import app.playback.handlers.EventSelectionHandler as VodDeeplinkSuccessHandler
import app.entitlement.PlaybackPermissions
import app.manager.ChannelManager
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ChannelService
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.Service
import com.milevo.player.NPAWHelper
import com.milevo.player.PlayerFactory
import com.milevo.player.view.AdViewOverlay
import com.milevo.player.view.DefaultPlayerView
import com.milevo.player.view.VideoDebugView
import com.milevo.tvapp.controller.deeplink.DeeplinkHandler
import com.milevo.tvapp.view.player.PlayerFragment
import events.EventBus as AppEventBus
import events.AppEvents
import extensions.applyFlowableSchedulers
import extensions.applySchedulers
import freemium.FreemiumConfig
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit
import logging.Logger2
import app.content.options.ContentLocation
import playback.LivePlaybackControl
import playback.PlaybackControl
import playback.VodPlaybackControl
import app.core2.AppStore
import app.core2.PlayerViewMarker
import contract.ConfigStore
import contract.StringResolver
import contract.UserProvider
import remoteconfig.RemoteConfigState
import app.streams.StreamProvider
import app.session.SessionTimeoutManager
import app.language.RegionalEntry as AudioTrackOption
import app.language.LocalizedEntry as SubtitleTrackOption
import app.tvevents.ChannelEventSubscriber
import app.locale.UserControllerHolder
import com.milevo.tvapp.playback.DialResultMapper as AccessCheckMapper
import com.milevo.tvapp.playback.ParentalControlGate as ParentalControlHandler
import com.milevo.tvapp.playback.ParentalEventFlow as VodParentalCheckMapper
import com.milevo.tvapp.playback.PlayRequestErrorHandler as EventPlaybackErrorHandler
import com.milevo.tvapp.playback.PlaybackResultHandler as EventAccessResultHandler
import com.milevo.tvapp.playback.PlayerAttachAction as EventPlaybackStarter
import com.milevo.tvapp.playback.PlayerSetupHandler as EventAdsCallback
import com.milevo.tvapp.playback.TimeshiftStarter as EventPlaybackLauncher

/**
 * Every collaborator is a public val because the handler objects built below receive the manager
 * itself and reach these fields through it. AdDecisionHandler, for example, calls
 * dispatchAdDisplayCheck and sets adPending.
 */
class PlaybackManager(
    val context: Context,
    val adManager: ChannelScreenActions,
    val channelManager: ChannelManager,
    val tvEventManager: ChannelEventSubscriber,
    val deeplinkManager: DeeplinkHandler,
    val playbackMangerHandler: PlaybackDependencies,
    val playChannelController: PlaybackAccessGate,
    val deadManHandler: SessionTimeoutManager,
    val playerFactory: PlayerFactory,
    val stringProvider: StringResolver,
    val configProvider: ConfigStore,
    val scheduler: StreamProvider,
    val npawHelper: NPAWHelper,
    val userProvider: UserProvider,
    val userCapabilitiesControllerProvider: UserControllerHolder,
    val service: Service,
    val logger: Logger2,
    val analyticsManager: AnalyticsTracker,
    val cmpManager: ChannelPlayerView
) {
    /**
     * Holds only the latest VOD or event access check. playVod and playEvent dispose the previous
     * one before storing theirs, and onStop disposes it.
     */
    var activeDisposable: Disposable? = null
    /**
     * The live or VOD control now in use; null before the first tune and after release().
     */
    var currentPlayer: PlaybackControl? = null
    /**
     * Id of the last channel playChannel committed to. It is used to skip a repeat tune, and
     * release() clears it so the first tune after teardown is never skipped.
     */
    var lastChannelId: String? = null
    /**
     * Set only when a sponsored ad is loaded for a channel and cleared when no ad applies. A later
     * live request for this same id skips the ad.
     */
    var currentChannelId: String? = null
    /**
     * These four view slots are filled by setPlayerView according to the runtime type of the view
     * passed in.
     */
    var adOverlay: AdViewOverlay? = null
    var adView: AppStore? = null
    var playerView: DefaultPlayerView? = null
    var debugView: VideoDebugView? = null

    /**
     * A channel name to try on the next default tune. tuneToDefault and tuneToLastChannel set it
     * back to null when they use it, so each name is tried only once.
     */
    var pendingChannelName: String? = null

    val freemiumFeatures: Map<String, FreemiumConfig.ChannelFeature> = mapOf(
        "121" to FreemiumConfig.ChannelFeature.Geoblocking
    )

    val compositeDisposable = CompositeDisposable()

    /**
     * Given to VodPlaybackControl for its state reports and observed in startSession.
     */
    val playerStateSubject = PublishSubject.create<PlaybackEvent>()

    val eventSubject = PublishSubject.create<PlaybackEvent.StateUpdate>()
    val commandSubject = PublishSubject.create<PlaybackEvent.PlaybackCommand>()

    /**
     * With ERROR, a subscriber that cannot keep up receives a MissingBackpressureException instead
     * of a buffered queue.
     */
    val eventFlow = eventSubject.toFlowable(BackpressureStrategy.ERROR)
    /**
     * With DROP, commands that arrive while the subscriber has no outstanding demand are
     * discarded, not queued.
     */
    val commandFlow = commandSubject.toFlowable(BackpressureStrategy.DROP)

    /**
     * Maps media session transport controls onto this manager: play and pause go to the player,
     * skip-next stops it, skip-previous calls play again, and stop runs the full release().
     */
    val mediaSessionCallback = object : MediaSessionCompat.Callback() {

        // Returning true without calling super marks every media button intent as handled, so
        // those key presses are not turned into the callbacks below.
        override fun onMediaButtonEvent(mediaButtonEvent: Intent): Boolean {
            return true
        }

        override fun onPlay() {
            play()
        }

        override fun onPause() {
            pausePlayer()
        }

        override fun onSkipToNext() {
            stopPlayer()
        }

        override fun onSkipToPrevious() {
            currentPlayer?.play()
        }

        override fun onStop() {
            release()
        }
    }

    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Built anew in each startSession and released in release().
     */
    var mediaSession: MediaSessionCompat? = null

    val lifecycleObserver = PlaybackLifecycleObserver()

    /**
     * Set by AdDecisionHandler while a PIN confirmation is outstanding. While it is true,
     * playChannel does not skip a re-tune of the channel already playing.
     */
    var adPending: Boolean = false

    /**
     * Only one of these two is set, chosen by API level in startSession; abandonAudioFocus returns
     * the same one and then clears both.
     */
    private var focusRequest: AudioFocusRequest? = null
    private var focusListener: AudioFocusListener? = null

    var retryCount = 0
    /** Start of the two-minute window in which playback errors are retried (see retryCount). */
    var retryWindowStart: Long = 0
    var lastEventPosition: Long = 0

    /**
     * Ties the manager to the player fragment's lifecycle. getActivityContext casts the owner to
     * PlayerFragment, so onResume, onPause and onStop with another owner would fail there.
     */
    inner class PlaybackLifecycleObserver : DefaultLifecycleObserver {

        var screenReceiver: ScreenOffReceiver? = null

        override fun onResume(owner: LifecycleOwner) {
            logger.debug("PlaybackManager", "PlaybackLifecycleObserver: onResume($owner)")
            // For an owner that is not a PlayerFragment this is null, which leads to the default
            // tune.
            val intent = (owner as? PlayerFragment)?.requireActivity()?.intent
            if (intent == null) {
                tuneToDefault()
            } else {
                logger.debug("PlaybackManager", "handling intent: $intent")
                // Ignored and DeeplinkError results fall back to the default channel. Only the
                // three tune results act on the intent; any other result does nothing.
                when (val result = deeplinkManager.handleIntent(intent)) {
                    DeeplinkHandler.DeeplinkResult.Ignored -> tuneToDefault()
                    is DeeplinkHandler.DeeplinkResult.DeeplinkError -> {
                        logger.debug("PlaybackManager", "error handling Intent: $intent")
                        tuneToDefault()
                    }
                    is DeeplinkHandler.DeeplinkResult.TuneToChannelByCode,
                    is DeeplinkHandler.DeeplinkResult.TuneToChannelById,
                    is DeeplinkHandler.DeeplinkResult.TuneToVodByEventId
                    -> {
                        logger.debug("PlaybackManager", "handleIntentResult($result)")

                        when (result) {
                            is DeeplinkHandler.DeeplinkResult.TuneToChannelByCode -> {
                                val channelCode = result.channelCode
                                val onTuned = DeeplinkTuneResultHandler(this@PlaybackManager)
                                val channel = channelManager.getChannelByCode(channelCode)
                                // Tune directly only when the code resolves to a channel the
                                // session may play. Otherwise the current EPG event is looked up
                                // by that code, and its handlers decide.
                                if (channel != null && getUserCapabilities().canPlay(channel.id)) {
                                    val tuned = tuneToChannel(channelCode)
                                    if (tuned) {
                                        // A successful direct tune posts AdStateEvent(true), the
                                        // same signal onAdCompletedOrFinished sends.
                                        AppEventBus.events.onNext(AppEvents.AdStateEvent(true))
                                    }
                                    // The handler is called with false as well, so a failed tune
                                    // is reported rather than dropped.
                                    onTuned.invoke(tuned)
                                } else {
                                    playbackMangerHandler.getCurrentEpgEventForChannelByNameUseCase.loadChannelEvent(channelCode)
                                        .applySchedulers(scheduler)
                                        .subscribeBy(
                                            onError = ChannelCodeErrorHandler(this@PlaybackManager, channelCode, onTuned),
                                            onSuccess = ChannelCodeSuccessHandler(onTuned)
                                        )
                                        .addTo(compositeDisposable)
                                }
                            }
                            is DeeplinkHandler.DeeplinkResult.TuneToChannelById -> {
                                val channelId = result.channelId
                                val onTuned = ChannelIdTuneResultHandler(this@PlaybackManager)
                                // True only when the id is in the channel map and the permissions
                                // allow it; the play itself may still be waiting behind
                                // runAfterAd.
                                val success = this@PlaybackManager.tuneToChannelById(channelId)

                                if (success) {
                                    AppEventBus.events.onNext(AppEvents.AdStateEvent(true))
                                } else {
                                    logger.debug(
                                        "PlaybackManager",
                                        "channel with id == $channelId not found"
                                    )
                                }
                                onTuned.invoke(success)
                            }
                            is DeeplinkHandler.DeeplinkResult.TuneToVodByEventId -> {
                                val eventId = result.eventId
                                val onResult = VodDeeplinkResultHandler(this@PlaybackManager)
                                val handler = playbackMangerHandler
                                // The event is loaded by id first. On any error the details use
                                // case is tried and mapped through EventFallbackMapper. The error
                                // handler runs only when both fail.
                                handler.getEventByEventIdUseCase.mediaRepository.loadEvent(eventId)
                                    .onErrorResumeWith(
                                        handler.getEventDetailsByEventIdUseCase.loadEventWithSimilars(eventId).map(EventFallbackMapper)
                                    )
                                    .applySchedulers(scheduler)
                                    .subscribeBy(
                                        onError = VodDeeplinkErrorHandler(this@PlaybackManager, eventId, onResult),
                                        onSuccess = VodDeeplinkSuccessHandler(this@PlaybackManager, onResult)
                                    )
                                    .addTo(compositeDisposable)
                            }
                            else -> tuneToDefault()
                        }
                    }
                    else -> {}
                }
            }

            // A receiver is registered on every resume and unregistered in onPause, on the same
            // activity, because both calls take it from the owner.
            val receiver = ScreenOffReceiver(getActivityContext(owner))
            getActivityContext(owner).registerReceiver(receiver, IntentFilter(Intent.ACTION_SCREEN_OFF))
            screenReceiver = receiver
        }

        override fun onPause(owner: LifecycleOwner) {
            logger.debug("PlaybackManager", "PlaybackLifecycleObserver: onPause($owner)")
            screenReceiver?.let { getActivityContext(owner).unregisterReceiver(it) }
        }

        /**
         * Order: clear() disposes everything still held first, so the position save that
         * release() may queue into compositeDisposable is kept.
         */
        override fun onStop(owner: LifecycleOwner) {
            logger.debug("PlaybackManager", "PlaybackLifecycleObserver: onStop($owner)")
            compositeDisposable.clear()
            // A VOD or event check still pending would start its player in the background.
            activeDisposable?.dispose()
            release()
            // Focus is given up only after the player is released, and startSession requests it
            // again on the next start.
            abandonAudioFocus()
        }

        override fun onStart(owner: LifecycleOwner) {
            logger.debug("PlaybackManager", "PlaybackLifecycleObserver: onStart($owner)")
            startSession()
        }

        fun getActivityContext(owner: LifecycleOwner): FragmentActivity =
            (owner as PlayerFragment).requireActivity()
    }

    /**
     * Turning the screen off releases playback and finishes the host activity.
     */
    inner class ScreenOffReceiver(val activity: Activity) : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            logger.debug(
                "PlaybackManager",
                "ScreenOnOffBroadcastReceiver onReceive(): $intent"
            )
            // The receiver is registered only for ACTION_SCREEN_OFF, but the action is still
            // checked before anything is torn down.
            if (intent.action == Intent.ACTION_SCREEN_OFF) {
                release()
                activity.finish()
            }
        }
    }

    /**
     * Opens four subscriptions (TV events, player state, channel input and the remote config
     * fetch), all held in compositeDisposable, then creates the media session and requests audio
     * focus. It runs on every onStart, and only the clear() in onStop keeps a second start from
     * doubling the subscriptions.
     */
    fun startSession() {
        tvEventManager.eventStream
            .applyFlowableSchedulers(scheduler)
            .subscribeBy(onError = TvEventErrorHandler(logger), onNext = TvEventObserver(this))
            .addTo(compositeDisposable)
        // LATEST keeps only the newest player state when the observer falls behind.
        playerStateSubject.toFlowable(BackpressureStrategy.LATEST)
            .applyFlowableSchedulers(scheduler)
            .subscribeBy(onError = PlaybackStateErrorHandler(logger), onNext = PlaybackStateObserver(this))
            .addTo(compositeDisposable)
        channelManager.channelInput.stateStream
            .applyFlowableSchedulers(scheduler)
            .subscribeBy(onError = ChannelInputErrorHandler(logger), onNext = ChannelInputObserver(this))
            .addTo(compositeDisposable)
        RemoteConfigState.fetched
            .applyFlowableSchedulers(scheduler)
            .subscribeBy(onError = ConfigFetchErrorHandler(logger), onNext = ConfigFetchObserver(this))
            .addTo(compositeDisposable)

        // The session tag is built from the application id with a fixed suffix.
        mediaSession = MediaSessionCompat(
            context,
            "${this@PlaybackManager.service.applicationId}.mediasessioncompat"
        ).apply {
            setCallback(mediaSessionCallback)
            isActive = true
        }

        // From API 26 on, focus is requested with an AudioFocusRequest for movie media; older
        // releases use the listener call on the music stream. Whichever object is used is kept for
        // abandonAudioFocus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val attributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build()
            val audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(attributes)
                .build()
            focusRequest = audioFocusRequest
            audioManager.requestAudioFocus(audioFocusRequest)
        } else {
            val listener = AudioFocusListener(this)
            focusListener = listener
            audioManager.requestAudioFocus(
                listener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
        }
    }

    private fun abandonAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
        } else {
            focusListener?.let { audioManager.abandonAudioFocus(it) }
        }
        focusRequest = null
        focusListener = null
    }

    /**
     * True when the player offers a choice of tracks: more than one audio option, or at least one
     * subtitle option. For example, two audio options give true, one audio option with no
     * subtitles gives false, and no player gives false.
     */
    fun hasAds(): Boolean {
        val p = currentPlayer ?: return false
        val tracks = p.queue
        if (tracks.filterIsInstance<AudioTrackOption>().size <= 1) {
            val hasSubtitles: Boolean = tracks.any { it is SubtitleTrackOption }
            if (!hasSubtitles) {
                return false
            }
        }
        return true
    }

    /**
     * Decides whether a sponsored ad runs before playback. The ad path ends in onSuccess through
     * AdFinishedCallback or AdFailedCallback; the no-ad path calls onSuccess(null) at once. The
     * service and section tag are set on adManager before isSponsored is asked.
     */
    fun dispatchAdDisplayCheck(
        channel: Channel,
        onSuccess: (String?) -> Unit,
        channelType: ChannelService,
        shouldCheckDisablingAds: Boolean = true,
        currentLocation: ContentLocation? = null,
        forcePlay: Boolean = false
    ) {
        val location = currentLocation

        adManager.selectService(channelType)
        adManager.setSectionTag(
            when {
                location is ContentLocation.EventsList ||
                    location == ContentLocation.CatchupHome ||
                    location == ContentLocation.CatchupDetail
                -> "catchup"
                location is ContentLocation.MySpace -> "myRecordings"
                location == ContentLocation.CinemaLast7Days -> "cineU7d"
                location == ContentLocation.SeriesLast7Days -> "seriesU7d"
                location == ContentLocation.ProgramsLast7Days -> "programsU7d"
                else -> null
            }
        )

        val showAd = adManager.isSponsored(
            ChannelScreenActions.SponsoredTarget.SponsoredChannelTarget(channelType, channel, forcePlay)
        )
        logger.debug(
            "PlaybackManager",
            "dispatchAdDisplayCheck: showAd == $showAd"
        )
        if (showAd) {
            // A live request for the channel whose ad already ran plays at once without a second
            // ad. A non-live request for the same channel loads the ad again.
            if (currentChannelId == channel.id) {
                if (channelType == ChannelService.Live) {
                    onSuccess(null)
                    return
                }
            }
            // Recorded before loading, so the next live request for this channel is recognised.
            currentChannelId = channel.id
            adManager.loadSponsored(
                ChannelScreenActions.SponsoredLoader.SponsoredChannelLoader(
                    channelType,
                    channel,
                    AdFinishedCallback(onSuccess),
                    AdFailedCallback(this, onSuccess)
                )
            )
        } else {
            // shouldCheckDisablingAds defaults to true; a caller passing false skips the
            // AdStateEvent(true, true) signal but still plays.
            if (shouldCheckDisablingAds) {
                AppEventBus.events.onNext(
                    AppEvents.AdStateEvent(true, true)
                )
            }
            // Cleared, so a later live request for the channel that last showed an ad loads its ad
            // again.
            currentChannelId = null
            onSuccess(null)
        }
    }

    /**
     * Each call builds a new ImaAdsLoader on the application context; playVod builds one for every
     * VOD start.
     */
    fun buildPlayerBuilder(): ImaAdsLoader {
        val applicationContext = this@PlaybackManager.context.applicationContext

        return ImaAdsLoader.Builder(applicationContext).build()
    }

    /**
     * releasePlayback runs first because it reads the control's event and position before
     * currentPlayer is set to null. After that the player is released and dropped, lastChannelId
     * is cleared so the next playChannel is not skipped, the view is detached and hidden, and the
     * media session is released.
     */
    fun release() {
        logger.debug("PlaybackManager", "release() called")

        releasePlayback()
        channelManager.channelInput.replaceDisposable(null)
        buildPlayerBuilder().release()

        currentPlayer?.release()
        currentPlayer = null
        npawHelper.setPlayerAdapter(null)
        lastChannelId = null

        playerView?.setPlayer(null)
        playerView?.visibility = View.INVISIBLE

        mediaSession?.release()
    }

    fun releasePlayback() {
        val p = currentPlayer ?: return
        // Only VOD playback for a non-guest user saves a resume point; live playback and guests
        // save nothing.
        if (p is VodPlaybackControl && !getUserCapabilities().isGuest()) {
            val event = p.event
            val position = p.position
            val eventId = event.eventId
            // Milliseconds are truncated to whole seconds, so a position of 125900 ms is saved as
            // 125. The save runs on the recording scheduler, and failures are only logged.
            val eventPosition = TimeUnit.MILLISECONDS.toSeconds(position).toInt()
            playbackMangerHandler.setWatchLaterSecondsUseCase.mediaRepository.setPlaybackPosition(eventId, eventPosition)
                .subscribeOn(scheduler.recordingStream)
                .observeOn(scheduler.recordingStream)
                .subscribeBy(onError = PlaybackExceptionLogger(logger))
                .addTo(compositeDisposable)
        }
    }

    fun resumePlayer() {
        currentPlayer?.play()
    }

    fun pausePlayer() {
        currentPlayer?.pause()
    }

    fun stopPlayer() {
        currentPlayer?.stop()
    }

    /**
     * Returns null when there is no player, so a caller can tell whether play reached one.
     */
    fun play(): Unit? {
        return currentPlayer?.play()
    }

    fun getUserCapabilities(): PlaybackPermissions = userCapabilitiesControllerProvider.getSessionData()

    /**
     * Routes each view by its runtime type, and unknown types are only logged.
     */
    fun setPlayerView(view: PlayerViewMarker) {
        when (view) {
            is AdViewOverlay -> adOverlay = view
            is DefaultPlayerView -> {
                // The overlay stored now is what the factory gets, so an AdViewOverlay has to be
                // registered before the DefaultPlayerView or the factory receives null.
                playerFactory.adViewOverlay = adOverlay
                view.visibility = View.VISIBLE
                playerView = view
            }
            is AppStore -> adView = view
            is VideoDebugView -> debugView = view
            else -> logger.debug("PlaybackManager", "unknown TVPlayerView class: $view")
        }
    }

    /**
     * Live tune path. It returns early on missing consent or when the channel is already playing.
     * Otherwise it releases the old control, hides the view and runs the parental check followed
     * by AccessCheckMapper, and ZapResultHandler gets the outcome together with PlayerStartAction
     * and showAds. Errors in the checks are only logged.
     */
    fun playChannel(channel: Channel, showAds: Boolean = false, force: Boolean = false) {
        analyticsManager.trackScreen(javaClass.name, "Player")
        logger.debug(
            "PlaybackManager",
            "playChannel($channel)"
        )
        logger.setProperty(
            Logger2.Property.CurrentPlaybackProperty("[LIVE] · [${channel.title} · ${channel.name} · ${channel.streamUrl}]")
        )

        // A placeholder for consent in either URL requires a consent string. Without one, playback
        // is released, consent is flagged, and the access check below is skipped.
        if (channel.streamUrl.contains("gdprConsent") || channel.adTagUrl.contains("gdprConsent")) {
            if (cmpManager.getGdprConsent().isNullOrEmpty()) {
                release()
                cmpManager.setControlsVisible(true)
                return
            }
        }

        // A preview control is ended and the tune goes ahead. Otherwise the tune is skipped when
        // neither force nor adPending is set and the channel equals lastChannelId or is the one
        // this control is playing. For example, with lastChannelId "a", playChannel for "a" only
        // shows the view again.
        if (currentPlayer is LivePlaybackControl) {
            val livePlayer = currentPlayer as LivePlaybackControl
            if (livePlayer.isPreview) {
                livePlayer.endPreview()
            } else if (!force && !adPending &&
                (lastChannelId == channel.id || (livePlayer.channel.id == channel.id && livePlayer.isPlaying))
            ) {
                playerView?.visibility = View.VISIBLE
                logger.debug(
                    "PlaybackManager",
                    "already playing channel [${channel.name}] no action"
                )
                return
            }
        }
        // Set before the asynchronous checks, so a second request for the same channel is skipped
        // while the current control is still a non-preview live one.
        lastChannelId = channel.id

        // Released but still referenced until a new control replaces it, so the checks above still
        // see its type.
        currentPlayer?.release()
        playerView?.visibility = View.INVISIBLE

        val tryPlayChannel = PlayerStartAction(this, channel)
        playChannelController.parentalControlHandler.checkChannel(channel)
            .flatMap(AccessCheckMapper(playChannelController, channel))
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = PlayChannelErrorHandler(logger),
                onSuccess = ZapResultHandler(this, channel, tryPlayChannel, showAds)
            )
            .addTo(compositeDisposable)
    }

    /**
     * Does nothing while a live player is playing or when no channels are loaded. It tries the
     * pending name once, and if that tune does not start it falls back to the last played index.
     */
    fun tuneToLastChannel() {
        logger.debug(
            "PlaybackManager",
            "tuneToLastChannel() called. playing: ${currentPlayer?.isPlaying == true}"
        )
        val isPlaying = currentPlayer?.let { it is LivePlaybackControl && it.isPlaying } ?: false
        if (!isPlaying && channelManager.channels.size() > 0) {
            pendingChannelName?.let {
                pendingChannelName = null
                if (tuneToChannel(it)) return
            }
            // A last played index of -1 means no history, and index 0 is used. An index of 5 plays
            // the channel at position 5.
            val targetChannel = if (channelManager.getLastPlayedIndex() == -1) {
                channelManager.getChannelAt(0)
            } else {
                channelManager.getChannelAt(channelManager.getLastPlayedIndex())
            }
            targetChannel?.let { this.playChannel(it, false, false) }
        }
    }

    /**
     * Prefers the startup index. When that is -1 it uses the last played index if it is 0 or more,
     * otherwise 0. For example, startup -1 with last played 3 plays index 3, and startup 2 plays
     * index 2. runAfterAd decides whether leaving the current playback must be confirmed first.
     */
    fun tuneToFirstChannel() {
        runAfterAd {
            val targetChannel = if (channelManager.getStartupIndex() == -1) {
                channelManager.getChannelAt(
                    if (channelManager.getLastPlayedIndex() >= 0) channelManager.getLastPlayedIndex() else 0
                )
            } else {
                channelManager.getChannelAt(channelManager.getStartupIndex())
            }
            targetChannel?.let { this.playChannel(it, false, false) }
        }
    }

    /**
     * Runs action at once when there is no player, when a live control is not in preview, or when
     * a preview does not require confirmation. VOD playback, and a preview that requires
     * confirmation, instead send RequestLeaveCurrentPlayback with an AdCompletionHandler that runs
     * action and then posts AdStateEvent(true).
     */
    fun runAfterAd(action: () -> Unit) {
        val isVod = currentPlayer is VodPlaybackControl
        val freemiumBlocked = isFreemiumBlocked()
        if (!isVod) {
            if (!freemiumBlocked) {
                action()
                return
            }
            val playback = currentPlayer
            if (!(playback is LivePlaybackControl && playback.requiresConfirmation)) {
                action()
                return
            }
        }
        commandSubject.onNext(PlaybackEvent.PlaybackCommand.RequestLeaveCurrentPlayback(AdCompletionHandler(action)))
    }

    fun isPlayingEvent(playback: PlaybackControl?, eventId: String): Boolean =
        playback is VodPlaybackControl && playback.event.id == eventId

    /**
     * Plays a catalogue event. It resolves the event's channel, handles a repeat of the event
     * already playing and releases the current control. It then builds a callback that creates the
     * ExoPlayer, and that callback runs only after the parental check and the ad decision.
     */
    fun playVod(event: Event, forcePlay: Boolean, currentLocation: ContentLocation) {
        analyticsManager.trackScreen(javaClass.name, "Player")

        logger.setProperty(Logger2.Property.CurrentPlaybackProperty("[VOD]: [${event.id} · ${event.title} · ${event.url}]"))

        val channel = channelManager.getChannel(event.sourceId) ?: run {
            logger.debug(
                "PlaybackManager",
                "channel with id = ${event.sourceId} not found"
            )
            return
        }

        val playback = currentPlayer
        // With forcePlay, the event already playing restarts through reset(), and any other event
        // has seguirViendoSeconds zeroed before it plays. Without forcePlay, the event already
        // playing only posts an AdStateEvent and keeps going.
        if (forcePlay) {
            if (isPlayingEvent(playback, event.id)) {
                playback?.reset()
                return
            }
            event.seguirViendoSeconds = 0
        } else {
            if (isPlayingEvent(playback, event.id)) {
                AppEventBus.events.onNext(
                    AppEvents.AdStateEvent()
                )
                return
            }
        }
        currentPlayer?.release()

        // Captured by the callback, which passes it to the media source factory and to
        // VodPlaybackControl.
        val playerBuilder = buildPlayerBuilder()
        // Receives the ad tag URL from the ad decision, or null when no ad applies. It replaces
        // the factory's active session, disables text tracks on the new player, installs the new
        // control through replacePlayer and shows the view.
        val playerCallback: (String?) -> Unit = { url ->
            this.npawHelper.setContent(channel, true)
            val factory = playerFactory
            val request = PlayerFactory.PlaybackRequest.EventRequest(event, channel)
            factory.activeSession?.release()
            val renderersFactory = DefaultRenderersFactory(factory.context)
            renderersFactory.setEnableDecoderFallback(true)
            val exoBuilder = ExoPlayer.Builder(factory.context, renderersFactory)
            exoBuilder.setTrackSelector(DefaultTrackSelector(factory.context))
            val mediaSourceFactory = if (factory.isAndroidTvPlayback(request)) {
                // Android TV requests use the factory's balanced source factory; other requests
                // get a default factory configured with this playback's ads loader.
                factory.createBalancedMediaSourceFactory()
            } else {
                DefaultMediaSourceFactory(factory.context).also {
                    factory.configureMediaSource(it, playerBuilder)
                }
            }
            exoBuilder.setMediaSourceFactory(mediaSourceFactory)
            val newPlayer = exoBuilder.build()
            val playerImpl = newPlayer
            playerImpl.trackSelectionParameters = playerImpl.trackSelectionParameters.buildUpon().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true).build()
            playerBuilder.setPlayer(newPlayer)
            val mediaItemBuilder = MediaItem.Builder()
            if (url != null) {
                // Only a non-null URL adds an ads configuration to the media item.
                mediaItemBuilder.setAdsConfiguration(MediaItem.AdsConfiguration.Builder(Uri.parse(url)).build())
            }
            val requestedEvent = request.event
            val clippingBuilder = MediaItem.ClippingConfiguration.Builder()
            requestedEvent.startBookmark?.takeIf { it.toLong() > 0L }?.let { startSeconds ->
                val startUs = TimeUnit.SECONDS.toMicros(startSeconds.toLong())
                // Bookmarks in seconds become clip bounds in microseconds, so a startBookmark of
                // 90 gives 90000000. A zero or missing bookmark leaves that side of the clip open.
                Assertions.checkArgument(startUs >= 0L)
                clippingBuilder.setStartPositionUs(startUs)
            }
            requestedEvent.endBookmark?.takeIf { it.toLong() > 0L }?.let { endSeconds ->
                val endUs = TimeUnit.SECONDS.toMicros(endSeconds.toLong())
                // The check accepts Long.MIN_VALUE, the library's marker for the end of the
                // source, or any value that is not negative.
                Assertions.checkArgument(endUs == Long.MIN_VALUE || endUs >= 0L)
                clippingBuilder.setEndPositionUs(endUs)
            }
            mediaItemBuilder.setClippingConfiguration(clippingBuilder.build())
            mediaItemBuilder.setUri(factory.resolveStreamUrl(request.event.playbackUrl, request.channel))
            mediaItemBuilder.setDrmConfiguration(
                factory.createMediaItem(
                    factory.selectDrmHelper().eventLicenseUrl(request.event),
                    factory.selectDrmHelper().eventHeaders(request.event)
                )
            )
            val mediaItem = mediaItemBuilder.build()
            val basePlayer = newPlayer
            basePlayer.setMediaItem(mediaItem)
            playerImpl.prepare()
            basePlayer.play()
            replacePlayer(
                this,
                VodPlaybackControl(
                    newPlayer,
                    event,
                    channel,
                    scheduler,
                    playerBuilder,
                    playerStateSubject,
                    playbackMangerHandler.getSeriesSeasonsWithEpisodesUseCase,
                    playbackMangerHandler.getNextEpisodeUseCase,
                    logger,
                    this.npawHelper
                )
            )
            playerView?.setPlayer(newPlayer)
            playerView?.visibility = View.VISIBLE
            currentPlayer?.play()
        }

        // PlaybackStarting is posted and the view hidden before the asynchronous checks begin.
        AppEventBus.events.onNext(AppEvents.PlaybackStarting)
        playerView?.visibility = View.INVISIBLE
        val parentalControlHandler = playbackMangerHandler.parentalControlHandler
        // Reads whether parental control is enabled and maps that through VodParentalCheckMapper
        // for this event. AdDecisionHandler then either runs the ad check or asks for a PIN, and
        // errors are only logged.
        val disposable = parentalControlHandler.checkHasRequestNorvaRenCacheExpiredUseCase.getParentalControlEnabled()
            .flatMap(VodParentalCheckMapper(parentalControlHandler, event))
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = PlaybackErrorLogger(logger),
                onSuccess = AdDecisionHandler(event, this, channel, playerCallback, currentLocation)
            )
        // The previous check, if still in flight, is disposed, so an older request cannot start
        // its player after this one.
        activeDisposable?.takeUnless { it.isDisposed }?.dispose()
        activeDisposable = disposable
    }

    fun emitPlaybackError(msg: String) {
        eventSubject.onNext(
            PlaybackEvent.StateUpdate.OnPlaybackError(
                PlaybackFailure.PlaybackError(
                    msg
                )
            )
        )
    }

    sealed class PlaybackStopReason {
        object StopByErrorReason : PlaybackStopReason()
        object StopByAdReason : PlaybackStopReason()
        object StopByUserReason : PlaybackStopReason()
    }

    /**
     * Holds the parental gate used by playChannel. AccessResult separates allowed from disallowed,
     * and disallowed carries parental control (channel and event may be null), not entitled or
     * unknown.
     */
    class PlaybackAccessGate(
        val parentalControlHandler: ParentalControlHandler,
        val userCapabilitiesControllerProvider: UserControllerHolder,
    ) {

        sealed class AccessResult {
            data class Disallowed(val reason: DisallowReason) : AccessResult()
            object Allowed : AccessResult()

            sealed class DisallowReason {
                data class ParentalControl(
                    val channel: Channel?,
                    val event: Event?
                ) : DisallowReason()

                object NotEntitledReason : DisallowReason()

                object UnknownReason : DisallowReason()
            }
        }
    }

    /**
     * tuneToChannelByDial sends NoneFailure through eventSubject before it tunes.
     */
    sealed class PlaybackFailure {
        data class PlaybackError(val msg: String) : PlaybackFailure()
        data class DrmError(val msg: String, val needLogout: Boolean) : PlaybackFailure()
        data class FreemiumDrmError(val msg: String, val feature: FreemiumConfig.ChannelFeature) :
            PlaybackFailure()

        object NoneFailure : PlaybackFailure()
    }

    /**
     * Acts only when nothing is playing and the session timeout has not triggered. A pending name
     * is tried first, with tuneToLastChannel as the fallback when that name cannot be tuned; with
     * no pending name it goes straight to tuneToLastChannel.
     */
    fun tuneToDefault() {
        val playback = this@PlaybackManager.currentPlayer
        if (playback?.isPlaying != true && !deadManHandler.isTriggered.get()) {
            pendingChannelName?.let { channelName ->
                logger.debug(
                    "PlaybackManager",
                    "tuning to default channel: $pendingChannelName"
                )
                if (!tuneToChannel(channelName)) {
                    tuneToLastChannel()
                }
                pendingChannelName = null
            } ?: run {
                tuneToLastChannel()
            }
        }
    }

    /**
     * Linear search by name over the channel map, where the first match wins. It returns true as
     * soon as a permitted channel is handed to runAfterAd, even if the play waits behind a
     * confirmation, and false with a warning when the name is missing or not permitted.
     */
    fun tuneToChannel(channelName: String): Boolean {
        val channels = channelManager.channels
        var index = -1
        for (i in 0 until channels.size()) {
            if (channels.valueAt(i).name == channelName) {
                index = i
                break
            }
        }
        val channelToTune = if (index != -1) {
            channelManager.getChannelAt(index)?.takeIf { channelManager.getPermissions().canPlay(it.id) }
        } else {
            null
        }
        return channelToTune
            ?.let { channel ->
                runAfterAd {
                    this@PlaybackManager.playChannel(channel)
                }
                true
            } ?: run {
            logger.log(
                "PlaybackManager",
                "tuneToChannel: unable to find channel with id $channelName",
                Logger2.LogLevel.WARN
            )
            false
        }
    }

    /**
     * Invoked through AdCompletionAction. It turns off focus on the ad overlay and posts
     * AdStateEvent(true).
     */
    fun onAdCompletedOrFinished() {
        logger.debug("PlaybackManager", "onAdCompletedOrFinished()")
        adOverlay?.setFocusEnabled(false)
        AppEventBus.events.onNext(AppEvents.AdStateEvent(true))
    }

    /**
     * Live and preview exclude each other: a live control counts here only outside preview, and in
     * isFreemiumBlocked only in preview. With no player both give false.
     */
    fun isLivePlaying(): Boolean = currentPlayer?.let { it is LivePlaybackControl && !it.isPreview } ?: false

    fun isFreemiumBlocked(): Boolean = currentPlayer?.let { it is LivePlaybackControl && it.isPreview } ?: false

    fun getCurrentChannel(): Channel? = when (val playback = currentPlayer) {
        is LivePlaybackControl -> playback.channel
        is VodPlaybackControl -> playback.channel
        else -> null
    }

    /**
     * Live playback reports its currentEvent, while VOD reports the event it was built with.
     */
    fun getCurrentEvent(): Event? = when (val playback = currentPlayer) {
        is LivePlaybackControl -> playback.currentEvent
        is VodPlaybackControl -> playback.event
        else -> null
    }

    /** Piloto's name for [hasAds]: whether the playback offers audio or subtitle tracks to choose. */
    fun isCpgEvent(): Boolean = hasAds()

    /** True while a player exists and is not playing. */
    fun isPaused(): Boolean = currentPlayer?.let { !it.isPlaying } ?: false

    /** The dial number of the channel playing, -1 when none is. */
    fun position(): Int {
        val channel = getCurrentChannel() ?: return -1
        val channels = channelManager.channels
        for (i in 0 until channels.size()) {
            // Returns the map key rather than the index i. For example, a channel at index 0
            // stored under dial 7 gives 7.
            if (channels.valueAt(i).id == channel.id) return channels.keyAt(i)
        }
        return -1
    }

    /**
     * Looks the channel up by dial key, and free channels pass even without permission. A hit
     * sends NoneFailure and tunes through runAfterAd with forcePlay as force. A miss logs a
     * warning and resets the channel input.
     */
    fun tuneToChannelByDial(
        channelNumber: Int,
        forcePlay: Boolean
    ) {
        channelManager.channels.get(channelNumber)
            ?.takeIf { channelManager.getPermissions().canPlay(it.id) || it.isFree }
            ?.let { channel ->
                eventSubject.onNext(PlaybackEvent.StateUpdate.OnPlaybackError(PlaybackFailure.NoneFailure))
                this@PlaybackManager.runAfterAd {
                    this@PlaybackManager.playChannel(channel, false, forcePlay)
                }
            } ?: run {
            logger.log(
                "PlaybackManager",
                "tuneToChannelByDial: unable to find channel with dial $channelNumber",
                Logger2.LogLevel.WARN
            )
            channelManager.channelInput.reset()
        }
    }

    /**
     * Same shape as tuneToChannel but matches on id, and it also logs the found index (-1 when
     * absent) and the map size through channelManager's logger.
     */
    fun tuneToChannelById(channelId: String): Boolean {
        val channels = channelManager.channels
        var index = -1
        for (i in 0 until channels.size()) {
            if (channels.valueAt(i).id == channelId) {
                index = i
                break
            }
        }
        channelManager.logger.debug("ChannelManager", "index: $index · size: ${channels.size()}")
        val channelToTune = if (index != -1) {
            channelManager.getChannelAt(index)?.takeIf { channelManager.getPermissions().canPlay(it.id) }
        } else {
            null
        }
        return channelToTune?.let { channel ->
            runAfterAd {
                this@PlaybackManager.playChannel(channel)
            }
            true
        } ?: run {
            logger.log(
                "PlaybackManager",
                "tuneToChannelById: unable to find channel with id $channelId",
                Logger2.LogLevel.WARN
            )
            false
        }
    }

    /**
     * Plays an EPG event and ignores events whose channel is unknown or whose kind is FakeEvent.
     * If the event's channel is already live in the current control and parental control is not
     * bypassed, the control switches event in place. Otherwise the old player is released, and a
     * parental check on the channel drives EventAccessResultHandler with a launcher built from
     * EventPlaybackStarter and EventAdsCallback.
     */
    fun playEvent(event: Event, disableParentalControl: Boolean) {
        val channel = channelManager.getChannel(event.sourceId) ?: return
        if (event.kind == Event.Kind.FakeEvent) return
        val playback = currentPlayer
        if (disableParentalControl || playback !is LivePlaybackControl || channel.id != playback.channel.id) {
            playerView?.visibility = View.INVISIBLE
            currentPlayer?.release()
            val startPlayback = EventPlaybackStarter(this, channel, event)
            val adsCallback = EventAdsCallback(startPlayback, this)
            val launcher = EventPlaybackLauncher(disableParentalControl, this, channel, adsCallback, startPlayback)
            val disposable = playbackMangerHandler.parentalControlHandler.checkChannel(channel)
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = EventPlaybackErrorHandler(this),
                    onSuccess = EventAccessResultHandler(this, channel, launcher)
                )
            // Only the newest event or VOD check may finish, so any earlier one still running is
            // disposed.
            activeDisposable?.takeUnless { it.isDisposed }?.dispose()
            activeDisposable = disposable
        } else {
            // In-place switch: the live control takes the new event and then applies
            // StopByErrorReason as its trickmode action.
            playback.updateEvent(event)
            playback.applyTrickmodeAction(PlaybackStopReason.StopByErrorReason)
        }
    }

    /**
     * Static helpers that take the manager explicitly, so handler classes can call them.
     */
    companion object {

        /**
         * Takes the channel list once and marks each entry whose channel name matches as hidden
         * through copy. It then maps through ChannelAccessMapper and passes the result to
         * ChannelByNameSuccessHandler; errors are only logged.
         */
        @JvmStatic
        fun requestChannelByName(manager: PlaybackManager, channelName: String) {
            val handler = manager.playbackMangerHandler
            handler.getChannelListOnceUseCase.getChannelList(false).firstOrError()
                .map { items -> items.map { if (it.channel.name == channelName) it.copy(hidden = true) else it } }
                .flatMap(ChannelAccessMapper(handler))
                .applySchedulers(manager.scheduler)
                .subscribeBy(
                    onError = ChannelByNameErrorHandler(manager.logger),
                    onSuccess = ChannelByNameSuccessHandler(manager)
                )
                .addTo(manager.compositeDisposable)
        }

        /**
         * The old control is released before the reference is overwritten, so it is not left
         * running without an owner.
         */
        @JvmStatic
        fun replacePlayer(manager: PlaybackManager, newPlayer: PlaybackControl) {
            manager.currentPlayer?.release()
            manager.currentPlayer = newPlayer
        }

        @JvmStatic
        fun showView(manager: PlaybackManager, view: View) {
            view.visibility = View.VISIBLE
        }

        /**
         * Falls back to the default tune only after a failed tune; true does nothing.
         */
        @JvmStatic
        fun tuneToDefaultOnFailure(manager: PlaybackManager, tuned: Boolean) {
            if (!tuned) {
                manager.tuneToDefault()
            }
        }
    }
}

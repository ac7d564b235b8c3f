/*
 * Connects an ExoPlayer to NPAW analytics and its CDN balancer. The lifecycle observer starts the
 * plugin from user and plan data when the host activity is created and destroys it when the
 * activity is destroyed, so user and extraPlanIds must be set first. startLiveTracking builds a
 * video adapter, replaces the previous one, configures the balancer and fills in channel metadata.
 * updateEvent and updateFakeEvent later rewrite that adapter's options.
 */
package com.milevo.player

import android.app.Activity
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import com.npaw.NpawPluginProvider
import com.npaw.analytics.video.VideoAdapter
import com.npaw.analytics.video.VideoOptions
import com.npaw.core.options.AnalyticsOptions
import com.npaw.core.util.extensions.Log
import com.npaw.media3.exoplayer.Media3ExoPlayerAdapter
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.Service
import com.milevo.android.data.model.User
import app.network2.ClientInfo
import java.lang.ref.WeakReference
import java.util.Date
import logging.Logger
import platform.PlatformProvider

class NPAWHelper(
    private val deviceSpecProvider: ClientInfo,
    val platformProvider: PlatformProvider,
    private val service: Service,
    val logger: Logger,
) {
    /**
     * Must be added to the host activity's lifecycle; its onCreate sets activityRef and starts the
     * plugin.
     */
    val lifecycleObserver: LifecycleObserver = HomeLifecycleObserver()
    /**
     * Read once, when the plugin starts; reading it before assignment throws.
     */
    lateinit var extraPlanIds: List<String>
    lateinit var activityRef: WeakReference<Activity>
    /**
     * The adapter currently reporting; replaceAdapter destroys the previous one whenever it
     * changes.
     */
    var videoAdapter: VideoAdapter? = null
    /**
     * Read by the observer and by both balancer methods; each of them throws if this is
     * unassigned.
     */
    lateinit var user: User
    /**
     * The activity the player runs in, the one the player adapter is given (the observer's
     * activity until the home screen sets it); null once it is cleared.
     */
    var npawPlayerFragment: Activity?
        get() = if (this::activityRef.isInitialized) activityRef.get() else null
        set(value) {
            activityRef = WeakReference(value)
        }

    /**
     * Fixed set of content kinds, each carrying its label text.
     */
    sealed class ContentType(val label: String) {
        object CatchUpType : ContentType("Catch up")
        object NpvrType : ContentType("nPVR")
        object VodType : ContentType("Vod")
        object AvodType : ContentType("AVOD")
    }


    /**
     * For an ANDROIDTV user on a hidden channel, the balancer is set for this live channel, and
     * its profile is set only when the channel has a live profile. Otherwise only the forced
     * decision call is turned off. With no plugin instance, every setter is skipped.
     */
    private fun updateChannelBalancer(channel: Channel) {
        NpawPluginProvider.getInstance()?.balancerOptions.also { balancerOptions ->
            val currentUser = user
            platformProvider.getPlatform()
            if (currentUser.supportsPlatform("ANDROIDTV")
                && channel.isHidden
            ) {
                logger.log("NPAWHelper", "Balancer set for Live with profile = ${channel.cdnBalancer?.live?.profile}")
                channel.cdnBalancer?.live?.profile?.let {
                    balancerOptions?.profileName = it
                }

                balancerOptions?.setBalanceManifests(false)
                balancerOptions?.setVideoId(channel.name)
                balancerOptions?.setLive(true)
                balancerOptions?.setForceDecisionCall(true)
                balancerOptions?.setProbeOnlyOnBanned(true)
            } else {
                balancerOptions?.setForceDecisionCall(false)
            }
        }
    }


    /**
     * Program and TV show both take the localized title until an event replaces them; startOver
     * true reports playback type Start over, false reports Live.
     */
    fun applyChannelOptions(
        options: VideoOptions,
        channel: Channel,
        startOver: Boolean
    ) {
        options.setContentChannel(channel.name)
        options.setContentTitle(channel.title)
        options.setContentTvShow(channel.localizedTitle)
        options.setProgram(channel.localizedTitle)
        options.setContentPlaybackType(if (startOver) "Start over" else "Live")
        options.setContentContractedResolution(channel.genre)
        options.setLive(true)
    }

    fun startLiveTracking(
        channel: Channel,
        player: ExoPlayer,
        startOver: Boolean
    ) {

        logger.log("NPAWHelper", "Init NPAW Live VideoOptions [${Date()}] · startOver == $startOver plugin[${NpawPluginProvider.getInstance()}] channel[$channel]")

        // The options wait for duration metadata before reporting. activityRef.get() throws if
        // neither the observer's onCreate nor the npawPlayerFragment setter has run. The local
        // name shadows the field until replaceAdapter stores it.
        val videoAdapter = NpawPluginProvider.getInstance()?.videoBuilder()
            ?.setOptions(VideoOptions().apply {
                setWaitForMetadata(true)
                setPendingMetadata(mutableListOf("duration"))
            })
            ?.setPlayerAdapter(Media3PlayerAdapter(activityRef.get(), player))
            ?.build()
        // Destroys the previous adapter first, so only one adapter reports at a time.
        replaceAdapter(videoAdapter)

        updateChannelBalancer(channel)

        videoAdapter?.options?.also { options ->

            applyChannelOptions(options, channel, startOver)
        }

    }

    fun updateEvent(event:Event) {

        logger.log("NPAWHelper", "Update NPAW Event Options· plugin[${NpawPluginProvider.getInstance()}] event[$event]")

        videoAdapter?.options?.also { options ->
            applyEventOptions(options, event)
        }
    }

    /**
     * For a channel without EPG data: the event's fields are cleared and the program and TV show
     * go back to the channel's localized title, as applyChannelOptions set them. Has no effect
     * until startLiveTracking has built an adapter.
     */
    fun updateFakeEvent(channel: Channel) {

        logger.log("NPAWHelper", "Update NPAW Fake Event Options· plugin[${NpawPluginProvider.getInstance()}] channel[$channel]")

        videoAdapter?.options?.also { options ->
            options.setProgram(channel.localizedTitle)
            options.setContentTvShow(channel.localizedTitle)
            options.setContentEpisodeTitle(null)
            options.setContentGenre(null)
            options.setContentLanguage(null)
            options.setContentId(null)
        }
    }

    /**
     * Season and episode are added only for a serie with both nonzero; for example, title News,
     * season 2, episode 5 gives News - 2 - 5, and any other case gives just the title.
     */
    fun applyEventOptions(
        options: VideoOptions,
        event: Event
    ) {
        options.setProgram(
            if (event.hasSerie &&
                event.season != 0 &&
                event.episode != 0
            )
                "${event.title} - ${event.season} - ${event.episode}"
            else
                event.title
        )
        // Any season above zero appends season and episode, even when the episode is 0. The
        // episode title is used unless it is null or empty, in which case the event title replaces
        // it; for example, no episode title, title News, season 1, episode 0 gives News - 1 - 0.
        options.setContentEpisodeTitle(
            if (event.season > 0)
                "${event.episodeTitle?.ifEmpty { event.title } ?: event.title} - ${event.season} - ${event.episode}"
            else
                event.title
        )

        options.setContentGenre(event.genre?.name)
        options.setContentLanguage(event.language)
        options.setContentId(event.eventId)

        options.setContentTvShow(event.title)
        options.setContentDuration(event.durationMillis.toDouble())
        // Only EPG events report as live; every other kind reports as not live.
        options.setLive(event.kind == Event.Kind.EpgEvent)

    }


    /**
     * Sets the balancer up for the content about to be played from [channel], live or VOD.
     */
    fun setContent(channel: Channel, vod: Boolean) = configureBalancer(channel, vod)

    /**
     * Replaces the video adapter being reported; null ends the reporting of the last playback.
     */
    fun setPlayerAdapter(adapter: VideoAdapter?) = replaceAdapter(adapter)

    /**
     * The log line runs before the assignment, so it names the adapter just destroyed.
     */
    fun replaceAdapter(adapter: VideoAdapter?) {
        videoAdapter?.destroy()

        logger.log("NPAWHelper", "creating new adapter $videoAdapter destroy() called")
        videoAdapter = adapter
    }

    /**
     * Same conditions and settings as updateChannelBalancer; vod changes only the logged label,
     * and setLive(true) is applied either way.
     */
    fun configureBalancer(channel: Channel, vod: Boolean) {
        NpawPluginProvider.getInstance()?.balancerOptions.also { balancerOptions ->
            val currentUser = user
            platformProvider.getPlatform()
            if (currentUser.supportsPlatform("ANDROIDTV") &&
                channel.isHidden
            ) {
                logger.log("NPAWHelper", "Balancer set for ${
                    if(vod) "VOD" else "Live"
                } with profile = ${channel.cdnBalancer?.live?.profile}")
                channel.cdnBalancer?.live?.profile?.let { balancerOptions?.profileName = it }

                balancerOptions?.setBalanceManifests(false)
                balancerOptions?.setVideoId(channel.name)
                balancerOptions?.setLive(true)
                balancerOptions?.setForceDecisionCall(true)
                balancerOptions?.setProbeOnlyOnBanned(true)
            } else {
                balancerOptions?.setForceDecisionCall(false)
            }
        }
    }

    inner class HomeLifecycleObserver : DefaultLifecycleObserver {

        override fun onCreate(owner: LifecycleOwner) {
            // Throws ClassCastException if the owner is not an Activity.
            val activity = owner as Activity
            activityRef = WeakReference(activity)

            val options = AnalyticsOptions().apply {
                setUserType(if (user.isAnonymous) "Unregistered" else "Registered")
                setUserAnonymousId(user.anonymousUserId)
                // Plan ids are sorted before joining, so list order does not matter; [b, a] gives
                // a+b.
                setContentPackage(extraPlanIds.sorted().joinToString("+"))
                setAppReleaseVersion("2.40.3")
                setDeviceCode(deviceSpecProvider.device.deviceType)
                setDeviceId(deviceSpecProvider.device.deviceId)
                setUsername(user.id)
                setContentCustomDimension1(user.plan.code)
                setContentCustomDimension2(user.carrier.name)
                // The third custom dimension is set only for the SimpleTv service.
                if (service is Service.SimpleTv) {
                    setContentCustomDimension3(user.username)
                }
            }


            // The activity is the context and plugin logging is silenced; the other methods reach
            // the instance through safe calls, so they skip their work while none exists.
            NpawPluginProvider.initialize("YOUR_NPAW_ACCOUNT_CODE", activity, options, logLevel = Log.Level.SILENT)
            logger.log("NPAWHelper", "NpawPlugin initialized")

        }

        override fun onDestroy(owner: LifecycleOwner) {
            logger.log("NPAWHelper", "NpawPlugin destroyed")
            // Tears down the plugin started in onCreate; the videoAdapter field is not cleared
            // here.
            NpawPluginProvider.destroy()
        }
    }

    /**
     * Player adapter given to each live adapter; its duration always reads null, and
     * applyEventOptions is where a content duration gets set on the options.
     */
    class Media3PlayerAdapter(context: Context?, player: ExoPlayer) : Media3ExoPlayerAdapter(context, player) {
        override val duration: Double? get() = null
    }



}

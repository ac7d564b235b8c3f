/*
 * Builds the ExoPlayer instances for channel playback and a separate ad player. createPlayer picks
 * a media source factory, using the balancer one when isAndroidTvPlayback holds and the default
 * OkHttp one otherwise. configureMediaSource then adds the error policy, local ad insertion and
 * DRM. The media item's URI is filled by resolveAdTagUrl, and its Widevine settings come from the
 * DRM helper chosen by user state. fingerPrintListener is read when configureMediaSource runs,
 * adContainer only later through a provider lambda, and the last content player is kept in
 * activeSession.
 */
package com.milevo.player

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.ads.AdsLoader
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import app.channels.ChannelScreenActions as AdManager
import com.npaw.NpawPluginProvider
import com.npaw.media3.exoplayer.Media3ExoPlayerBalancer
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ChannelService
import com.milevo.android.data.model.Event
import com.milevo.player.view.AdViewOverlay
import com.milevo.tvapp.R
import contract.UserProvider
import app.network2.ClientInfo
import drm.DrmHelper
import drm.DrmHelpers
import logging.Logger2
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import platform.PlatformProvider
import app.playback.retry.TvUpLoadErrorPolicy

class PlayerFactory(
    val context: Context,
    val deviceSpecProvider: ClientInfo,
    val userProvider: UserProvider,
    val drmHelperProvider: DrmHelpers,
    val platformProvider: PlatformProvider,
    val adManager: AdManager,
    val logger: Logger2
) {
    /**
     * Container for local ad insertion, read through a lambda each time it is asked for, so an
     * assignment after a player is built still reaches it.
     */
    var adContainer: ViewGroup? = null
    /**
     * Captured into the FingerprintInterceptor when configureMediaSource runs; if null,
     * createPlayer skips the onFingerprintOff notification.
     */
    var fingerPrintListener: FingerprintInterceptor.FingerprintListener? = null

    /**
     * The overlay that ads are shown in; it is also the container the ad insertion reads.
     */
    var adViewOverlay: AdViewOverlay? = null
        set(value) {
            field = value
            // Keeps adContainer in step with the overlay; assigning adContainer directly does not
            // change adViewOverlay.
            adContainer = value
        }

    /** The content player built last by createPlayer, until the next one replaces it. */
    var activeSession: ExoPlayer? = null

    /** A stream URL with its ad placeholders filled in for the channel, as live URLs are. */
    fun resolveStreamUrl(url: String, channel: Channel): String = url.resolveAdTagUrl(channel)



    fun configureMediaSource(
        factory: DefaultMediaSourceFactory,
        adsLoader: AdsLoader
    ): DefaultMediaSourceFactory {
        // Every media source from this factory uses TvUpLoadErrorPolicy to decide how load errors
        // are retried.
        factory.setLoadErrorHandlingPolicy(TvUpLoadErrorPolicy(logger))

        // Both providers are lambdas, so the ads loader and the current adContainer are looked up
        // when ads are inserted, not now.
        factory.setLocalAdInsertionComponents({ adsLoader }, { adContainer })

        // License requests go through their own OkHttp client carrying the FingerprintInterceptor,
        // apart from the client used for media.
        val drmFactory = DefaultDrmSessionManagerProvider().apply {
            setDrmHttpDataSourceFactory(
                httpDataSourceFactory(FingerprintInterceptor(fingerPrintListener, logger))
            )
        }

        factory.setDrmSessionManagerProvider(drmFactory)

        return factory
    }

    /**
     * Sends the device id as the User-Agent header on every request made through the built client.
     */
    fun httpDataSourceFactory(
        vararg chain: Interceptor
    ): DataSource.Factory =
        OkHttpDataSource.Factory(httpDataSourceClient(chain.toList()))
            .apply { setUserAgent(deviceSpecProvider.deviceId) }

    fun createDefaultMediaSourceFactory(): DefaultMediaSourceFactory {
        val cacheClient = HttpLoggingInterceptor { message -> logger.i("PlayerFactory", message) }.apply {
            level = HttpLoggingInterceptor.Level.BODY
        }

        val dataSourceFactory = httpDataSourceFactory(cacheClient)
        return DefaultMediaSourceFactory(dataSourceFactory)
    }


    /**
     * Builds a Widevine configuration with multi-session licensing on; drmUrl may be null, leaving
     * the license URI unset.
     */
    fun createMediaItem(
        drmUrl: String?,
        headers: Map<String, String>
    ): MediaItem.DrmConfiguration =
        MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID).apply {
            setLicenseRequestHeaders(headers)
            setLicenseUri(drmUrl)
            setMultiSession(true)
        }.build()

    /**
     * Interceptors are added in list order, so earlier ones see each request first.
     */
    fun httpDataSourceClient(
        interceptors: List<Interceptor>
    ): OkHttpClient = OkHttpClient.Builder()
        .apply {
            interceptors.forEach {
                // Logging interceptors are left out of the client
                if (it is HttpLoggingInterceptor) return@forEach
                addInterceptor(it)
            }
        }
        .build()

    fun createBalancedMediaSourceFactory(): DefaultMediaSourceFactory {
        // getInstance may return null; the let block then yields null and the default factory is
        // used.
        val newMediaSourceFactory = NpawPluginProvider.getInstance()?.let {
            val balancer = Media3ExoPlayerBalancer(it)
            val loggingInterceptor = HttpLoggingInterceptor { message -> logger.i("PlayerFactory", message) }.apply {
                level = HttpLoggingInterceptor.Level.BODY
            }
            balancer.setCustomOkHttpClient(httpDataSourceClient(listOf(loggingInterceptor)))
            balancer.mediaSourceFactory
        }
        return newMediaSourceFactory ?: createDefaultMediaSourceFactory()
    }


    /**
     * Only one placeholder syntax is used per url: if "[" and "]" appear anywhere, only [key]
     * forms are replaced. For example, "a[k]b{{k}}" with k mapped to "1" becomes "a1b{{k}}".
     * Strings with neither pair come back unchanged.
     */
    fun String.resolveAdTagUrl(channel: Channel): String {
        // Placeholders in the url are written either as [key] or as {{key}}
        val colonPlaceholders =
            if (contains("[") && contains("]")) "[" to "]"
            else if (contains("{{") && contains("}}")) "{{" to "}}"
            else null
        // With no current service, access is resolved as for live playback.
        val service = adManager.currentService ?: ChannelService.Live
        val access = adManager.resolveAccess(
            service = service,
            sessionToken = adManager.sessionToken,
            external = channel.isExternal
        )
        // Access and playback are resolved even when the url has no placeholders; playback is
        // passed on as the fps argument, with width and height always zero.
        val playback = adManager.resolvePlayback(channel, access)
        var result = this
        if (colonPlaceholders != null) {
            val (prefix, suffix) = colonPlaceholders
            val params = adManager.buildParams(
                context = context,
                width = 0,
                height = 0,
                fps = playback
            )
            // Case-sensitive, and every occurrence of each key's placeholder is replaced.
            params.forEach { (key, value) ->
                result = result.replace(prefix + key + suffix, value, ignoreCase = false)
            }
            logger.i("PlayerFactory", "Built url: $result")
        }
        return result

    }


    /**
     * Re-reads the user on each call: anonymous users get anonymousDrmHelper, all others
     * loggedDrmHelper.
     */
    fun selectDrmHelper(): DrmHelper = with(drmHelperProvider) {
        if (userProvider.getUser().isAnonymous) anonymousDrmHelper else loggedDrmHelper
    }

    /**
     * Builds a player that starts at once, with the bundled R.raw.output as content and adTag as
     * its ad tag; it does not touch activeSession or set DRM.
     */
    fun createAdPlayer(adsLoader: ImaAdsLoader, adTag: String): ExoPlayer {
        val image = DefaultRenderersFactory(context)
        val playerReadinessLoader = ExoPlayer.Builder(context, image).apply {
            setTrackSelector(DefaultTrackSelector(context))
        }

        val toUsers = DefaultMediaSourceFactory(context).apply {
            setLocalAdInsertionComponents({ adsLoader }, { adContainer })
        }
        playerReadinessLoader.setMediaSourceFactory(toUsers)
        return playerReadinessLoader.build().apply {
            // The ads loader must be given this player before prepare, as ImaAdsLoader requires.
            adsLoader.setPlayer(this)
            setMediaItem(
                MediaItem.Builder().apply {
                    setUri(RawResourceDataSource.buildRawResourceUri(R.raw.output))
                    setAdsConfiguration(MediaItem.AdsConfiguration.Builder(Uri.parse(adTag)).build())
                }.build()
            )
            prepare()
            play()
        }
    }


    /**
     * Builds and prepares, but does not start, the content player, replacing whatever
     * activeSession held.
     */
    fun createPlayer(request: PlaybackRequest.ChannelRequest, useLogoToken: Boolean, adsLoader: ImaAdsLoader): ExoPlayer {

        fingerPrintListener?.onFingerprintOff()

        val image = DefaultRenderersFactory(context).apply {
            // Lets the player try another decoder when the first one fails to initialize.
            setEnableDecoderFallback(true)
        }
        val mediaSourceFactory = when {
            isAndroidTvPlayback(request) ->
                createBalancedMediaSourceFactory()
            else -> createDefaultMediaSourceFactory()
        }.let { configureMediaSource(it, adsLoader) }
        return ExoPlayer.Builder(context, image,
            mediaSourceFactory).apply {
            setTrackSelector(DefaultTrackSelector(context))
        }.build().apply {
            activeSession = this
            adsLoader.setPlayer(this)
            // A null slug or channelName becomes an empty string before placeholders are filled.
            val streamSource =
                if (useLogoToken) request.channel.slug else request.channel.channelName

            setMediaItem(
                MediaItem.Builder().apply {
                    setUri(streamSource.orEmpty().resolveAdTagUrl(request.channel))
                    // selectDrmHelper runs twice, so the license url and the headers each come
                    // from the user state at that moment.
                    setDrmConfiguration(
                        createMediaItem(
                            selectDrmHelper().channelLicenseUrl(request.channel),
                            selectDrmHelper().headers()
                        )
                    )
                }.build()
            )
            // Text tracks are disabled, so no subtitles are selected.
            trackSelectionParameters = trackSelectionParameters.buildUpon().apply {
                setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
            }.build()
            prepare()

        }
    }
    fun isAndroidTvPlayback(
        request: PlaybackRequest
    ): Boolean {
        // Because && binds tighter than ||, this reads (platform supported and channel hidden, or
        // blocked for events) or (platform allowed and channel recordable); an EventRequest's
        // event is never consulted.
        return userProvider.getUser().supportsPlatform(platformProvider.platform) && when (request) {
            is PlaybackRequest.ChannelRequest ->
                request.channel.isHidden

            is PlaybackRequest.EventRequest ->
                request.channel.isBlocked
        }
                ||
                userProvider.getUser().isPlatformAllowed(platformProvider.platform) && when (request) {
                    is PlaybackRequest.ChannelRequest ->
                        request.channel.isRecordable

                    is PlaybackRequest.EventRequest ->
                        request.channel.isRecordable
                }
    }
    /**
     * The when expressions in isAndroidTvPlayback must cover these two cases, so a new subclass
     * requires updating them.
     */
    sealed class PlaybackRequest {
        data class ChannelRequest(val channel: Channel) : PlaybackRequest() {
            /**
             * Names the case Channel rather than ChannelRequest in logs.
             */
            override fun toString(): String = "Channel(channel=$channel)"
        }

        data class EventRequest(val event: Event, val channel: Channel) : PlaybackRequest() {
            override fun toString(): String = "Event(event=$event, channel=$channel)"
        }
    }

}

/*
 * Decides whether a sponsored section or channel should get an ad, and builds the VAST ad URL that
 * the player loads. `isSponsored` checks the plan's advertisement config, the enabled flags and
 * impression frequency caps kept as timestamps in `AppPreferences`. `loadSponsored` then validates
 * the config, resolves an access type and a preroll count, and hands off to `loadAdUrl`. That
 * method either fills `[key]` placeholders from `buildParams` or asks the Tappx SDK for a URL.
 * Shared mutable state is the current service, the current section tag (also set as a side effect
 * of section checks and read later by `resolveAccess`), `isZapping` and a pending zapping
 * impression that only `refresh` turns into a stored timestamp.
 */
package com.milevo.tvapp.ad

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.channels.AdvertisementSource
import app.channels.ChannelScreenActions
import app.channels.ChannelScreenActions.ChannelAccessType
import app.channels.ChannelScreenActions.SponsoredLoader
import app.channels.ChannelScreenActions.SponsoredTarget
import com.tappx.sdk.android.TappxAdError
import com.tappx.sdk.android.vastgenerator.InstreamAdUrlCallback
import com.tappx.sdk.android.vastgenerator.TappxVastGenerator
import com.tappx.sdk.android.vastgenerator.TappxVideoFormat
import com.tappx.sdk.android.vastgenerator.TappxVideoPosition
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ChannelService
import com.milevo.android.data.model.UserPlan
import com.milevo.tvapp.view.home.HomeActivity
import app.connectivity.ActivityTracker
import app.channels.ChannelPlayerView
import contract.UserProvider
import display.dpToPx
import app.guide2.isHttpUrl
import java.net.URLEncoder
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.min
import logging.Logger2
import app.network2.ClientInfo
import app.prefs.AppPreferences
import time.DateRange

/**
 * Global manager for external ads.
 * Provides SDK ad URL.
 */
class TvAdManager(
    private val context: Context,
    private val foregroundActivityListener: ActivityTracker,
    private val cmpManager: ChannelPlayerView,
    private val keyValuePairStorage: AppPreferences,
    private val nowTimeProvider: DateRange,
    private val deviceSpecProvider: ClientInfo,
    private val advertisementIdProvider: AdvertisementSource,
    private val userProvider: UserProvider,
    private val logger: Logger2
) : ChannelScreenActions {

    /**
     * Holds the URL assembly; it takes the manager instance as `caller` because the placeholder
     * values come from that instance's `buildParams`.
     */
    private companion object {
        const val TAG = "TvAdManager"

        fun buildAdUrl(
            vastTag: String,
            endpoint: String,
            caller: TvAdManager,
            minDuration: Int,
            maxDuration: Int,
            podAdSlots: Int
        ): String {
            return if (vastTag.isHttpUrl()) {
                replaceUrlPlaceholders(
                    vastTag,
                    caller,
                    minDuration,
                    maxDuration,
                    podAdSlots = podAdSlots
                )
            } else {
                // Prefixes `&` so the tag joins the endpoint's query string; a tag that already
                // starts with `&` is not doubled.
                val vastTagParams = if (vastTag.startsWith("&")) {
                    vastTag
                } else {
                    "&$vastTag"
                }
                val url = replaceUrlPlaceholders(
                    endpoint,
                    caller,
                    minDuration,
                    maxDuration,
                    podAdSlots = podAdSlots
                )
                // Endpoint and tag are substituted separately, and each call rebuilds the
                // parameter map, so time-based values such as `timestamp` are read twice and can
                // differ by a few milliseconds.
                url + replaceUrlPlaceholders(
                    vastTagParams, caller,
                    minDuration, maxDuration,
                    podAdSlots = podAdSlots
                )
            }
        }

        /**
         * Matching is case-sensitive, and a placeholder with no key in the map stays in the URL
         * literally. Values are inserted as given, so any URL encoding must already be done in
         * `buildParams`.
         */
        private fun replaceUrlPlaceholders(
            url: String,
            caller: TvAdManager,
            minDuration: Int,
            maxDuration: Int,
            podAdSlots: Int
        ): String {
            var built = url
            // Every "[key]" placeholder is replaced by the matching param value
            for ((key, value) in caller.buildParams(
                caller.context,
                minDuration,
                maxDuration,
                podAdSlots
            )) {
                built = built.replace("[$key]", value, false)
            }
            return built
        }
    }

    /**
     * Null until `selectService` has been called.
     */
    override val currentService: ChannelService?
        get() = currentServiceInternal

    /**
     * Returns the current section tag, which is set by `setSectionTag` or by a section check in
     * `isSponsored`.
     */
    override val sessionToken: String?
        get() = currentSectionInternal

    /**
     * Written both by `setFullscreen` and by the fragment lifecycle observer; whichever writes
     * last wins.
     */
    override var isZapping: Boolean = false
        private set

    /**
     * Set by `shouldShowChannelAd` when a zapping ad is chosen; `refresh` turns it into the stored
     * zapping timestamp and clears it.
     */
    private var zappingImpressionPending = false

    /**
     * Resolves the [ChannelAccessType] for the given [ChannelService] and section tag.
     */
    override fun resolveAccess(
        service: ChannelService,
        sectionTag: String?,
        isExternal: Boolean
    ): ChannelAccessType {
        // Only the catch-up services depend on the section tag. For example, `TeLoPerdiste` with
        // tag `catchup` gives `FVOD_VOD` for an external channel and `BVOD_U7D` otherwise. An
        // unknown tag or a null tag gives `NONE`.
        return when (service) {
            ChannelService.Grabaciones, ChannelService.GrabacionesFree -> ChannelAccessType.BVOD_NPVR
            ChannelService.TimeShift, ChannelService.TimeShiftFree -> ChannelAccessType.BVOD_RESTART
            ChannelService.TeLoPerdiste, ChannelService.TeLoPerdisteFree -> when (sectionTag) {
                "catchup" ->
                    if (isExternal) ChannelAccessType.FVOD_VOD else ChannelAccessType.BVOD_U7D
                "seriesU7d",
                "programsU7d",
                "cineU7d" -> ChannelAccessType.BVOD_U7D
                "myRecordings" -> ChannelAccessType.BVOD_NPVR
                else -> ChannelAccessType.NONE
            }
            else -> ChannelAccessType.NONE
        }
    }

    override fun isSponsored(sponsoredTarget: SponsoredTarget): Boolean {
        when (sponsoredTarget) {
            is SponsoredTarget.SponsoredSectionTarget -> {
                // The tag is recorded before any check, so even a false result changes the section
                // that `resolveAccess` later uses in `loadSponsored`.
                currentSectionInternal = sponsoredTarget.tag
                // Only an explicit `false` disables ads here. A null config passes this check but
                // returns false on the next line, because the tag lookup yields null.
                if (advertisement?.enabled == false) {
                    return false
                }
                val sectionTag = sponsoredTarget.tag
                val vastTag = advertisement?.sections?.vastTags?.get(sectionTag) ?: return false
                val impressions = advertisement?.sections?.impressions
                // A count of zero means no section ads. Returning here also keeps the zero from
                // reaching the division in `getImpressionIntervalMillis`.
                if (impressions == null || impressions.number == 0) {
                    return false
                }
                if (vastTag.enabled) {
                    // The interval is the period split by the allowed count. For example, `Day`
                    // with number 4 gives 86,400,000 / 4 = 21,600,000 ms, so an ad is due at most
                    // every six hours.
                    val impressionsMillis =
                        getImpressionIntervalMillis(impressions.periodicity, impressions.number)
                    val lastImpressionTimestampMillis =
                        keyValuePairStorage.getLong("user_impression_section_sponsored", Long.MIN_VALUE)
                    // `Long.MIN_VALUE` means no timestamp has been stored, so the ad is due. The
                    // short-circuit `||` stops that sentinel from reaching the subtraction. The
                    // timestamp itself is written by `release`, not here.
                    if (lastImpressionTimestampMillis == Long.MIN_VALUE ||
                        (nowTimeProvider.notAfter.timeInMillis - lastImpressionTimestampMillis) >= impressionsMillis
                    ) {
                        return true
                    }
                }
            }
            is SponsoredTarget.SponsoredChannelTarget -> {
                // External channels also need their own channel-level advertisement enabled;
                // internal channels depend only on `shouldShowChannelAd`.
                if (advertisement?.enabled == false) {
                    return false
                }
                return if (sponsoredTarget.channel.isExternal) {
                    (sponsoredTarget.channel.advertisement?.enabled == true &&
                            shouldShowChannelAd(
                                sponsoredTarget.service,
                                sponsoredTarget.channel,
                                sponsoredTarget.isUserZapping
                            ))
                } else {
                    shouldShowChannelAd(
                        sponsoredTarget.service,
                        sponsoredTarget.channel,
                        sponsoredTarget.isUserZapping
                    )
                }
            }
        }

        // Reached for a section whose tag is disabled or whose interval has not yet passed.
        return false
    }

    /**
     * Without this call after a positive zapping decision, the zapping timestamp is never stored
     * and the channel zapping cap never starts counting.
     */
    override fun refresh() {
        with(keyValuePairStorage) {
            if (zappingImpressionPending) {
                putLong(
                    "key_last_impression_channel_sections_zapping_timestamp",
                    nowTimeProvider.notAfter.timeInMillis
                )
                zappingImpressionPending = false
            }
        }
    }

    /**
     * Each missing config value is reported through the loader's `onAdUrlLoadError` with the field
     * name, and loading stops there. Success is delivered through `onAdUrlLoaded`.
     */
    override fun loadSponsored(
        sponsoredLoader: SponsoredLoader
    ) {
        when (sponsoredLoader) {
            is SponsoredLoader.SponsoredSectionLoader -> {
                // Takes a local snapshot, because the property getter queries the user again on
                // every access.
                val advertisement = advertisement
                if (advertisement == null) {
                    reportInvalidParam(sponsoredLoader, "advertisement")
                    return
                }
                val endpoint = advertisement.adsProvider?.endpoint
                if (endpoint == null) {
                    reportInvalidParam(sponsoredLoader, "endpoint")
                    return
                }
                val code = this.advertisement?.adsProvider?.code
                if (code == null) {
                    reportInvalidParam(sponsoredLoader, "code")
                    return
                }
                val sections = advertisement.sections
                if (sections == null) {
                    reportInvalidParam(sponsoredLoader, "sections")
                    return
                }
                val vastTag = sections.vastTags[sponsoredLoader.sectionTag]
                if (vastTag == null) {
                    reportInvalidParam(sponsoredLoader, "vastTagKey")
                    return
                }
                // Section ads always request a single pod slot.
                loadAdUrl(
                    code,
                    context,
                    endpoint,
                    vastTag = vastTag.value,
                    minDuration = sections.adsWindow.minDuration,
                    maxDuration = sections.adsWindow.maxDuration,
                    podSlots = 1,
                    onAdLoaded = sponsoredLoader.onAdUrlLoaded,
                    onError = sponsoredLoader.onAdUrlLoadError
                )
            }
            is SponsoredLoader.SponsoredChannelLoader -> {
                val channel = sponsoredLoader.channel
                val endpoint = channel.advertisement?.adsProvider?.endpoint
                if (endpoint == null) {
                    reportInvalidParam(sponsoredLoader, "endpoint")
                    return
                }
                var vastTag = channel.advertisement?.services?.get(sponsoredLoader.service)
                // Live channels without their own tag fall back to the sponsored sections tag
                if (sponsoredLoader.service == ChannelService.Live &&
                    (vastTag == null || vastTag.value.isBlank())
                ) {
                    // The fallback looks up the sections map under
                    // `ChannelService.Live.alternativeName`. If that key is also missing, the null
                    // check below reports `vastTag`.
                    vastTag = advertisement?.sections?.vastTags?.get(ChannelService.Live.alternativeName)
                }
                if (vastTag == null) {
                    reportInvalidParam(sponsoredLoader, "vastTag")
                    return
                }
                val code = channel.advertisement?.adsProvider?.code
                if (code == null) {
                    reportInvalidParam(sponsoredLoader, "code")
                    return
                }
                // The access type comes from the manager's current service (`Live` when none is
                // selected) and the current section, not from the loader's service.
                val channelAccessType = resolveAccess(
                    currentServiceInternal ?: ChannelService.Live,
                    currentSectionInternal,
                    channel.isExternal
                )
                // The resolved preroll count becomes the pod slot count in the URL.
                val podAdSlots = resolvePlayback(
                    sponsoredLoader.channel,
                    channelAccessType
                )
                loadAdUrl(
                    code,
                    context,
                    endpoint,
                    vastTag = vastTag.value,
                    minDuration = channel.advertisement?.adsWindow?.minDuration ?: 0,
                    maxDuration = channel.advertisement?.adsWindow?.maxDuration ?: 0,
                    podSlots = podAdSlots,
                    onAdLoaded = sponsoredLoader.onAdUrlLoaded,
                    onError = sponsoredLoader.onAdUrlLoadError
                )
            }
        }
    }

    /**
     * Applies logic to resolve preroll instances played during a channel session
     */
    override fun resolvePlayback(channel: Channel, prerollsType: ChannelAccessType?): Int {
        val userChannelAdvertisementConfig = userProvider.getUser().plan.advertisement

        // This is the plan-level preroll count for the access type. `NONE`, a null type or a
        // missing value all give 1.
        val requestedExternalPrerolls: Int = when (prerollsType) {
            ChannelAccessType.BVOD_U7D -> userChannelAdvertisementConfig?.sections?.adsNumPrerolsBvod?.u7d
            ChannelAccessType.BVOD_NPVR -> userChannelAdvertisementConfig?.sections?.adsNumPrerolsBvod?.npvr
            ChannelAccessType.BVOD_RESTART -> userChannelAdvertisementConfig?.sections?.adsNumPrerolsBvod?.restart
            ChannelAccessType.FVOD_VOD -> userChannelAdvertisementConfig?.sections?.adsNumPrerolsFvod?.vod
            ChannelAccessType.NONE, null -> 1
        } ?: 1
        // This is the channel-level count, resolved the same way; a channel without an
        // advertisement config gives 1.
        val channelExternalPrerolls: Int = channel.advertisement?.let {
            when (prerollsType) {
                ChannelAccessType.BVOD_U7D -> it.adsNumPrerolsBvod?.u7d
                ChannelAccessType.BVOD_NPVR -> it.adsNumPrerolsBvod?.npvr
                ChannelAccessType.BVOD_RESTART -> it.adsNumPrerolsBvod?.restart
                ChannelAccessType.FVOD_VOD -> it.adsNumPrerolsFvod?.vod
                ChannelAccessType.NONE, null -> 1
            }
        } ?: 1

        // The smaller limit wins. For example, plan `u7d` = 3 and channel `u7d` = 2 give 2
        // prerolls. Zero or negative values pass through unchanged.
        return min(requestedExternalPrerolls, channelExternalPrerolls)
    }

    /**
     * The keys match the `[key]` placeholders in endpoints and tags. Values that can contain
     * reserved characters are URL-encoded; ids and the package name are inserted as they are.
     */
    override fun buildParams(
        context: Context,
        minAdsBufferDurationSeconds: Int,
        maxAdsBufferDurationSeconds: Int,
        podPreferredSlotCount: Int
    ): Map<String, String> {
        val evaluatedCustomValuesGeneratedMap = mapOf(
            "timestamp" to nowTimeProvider.notAfter.timeInMillis.toString(),
            "gdprConsent" to urlEncode(cmpManager.getGdprConsent()),
            "appName" to urlEncode("com.milevo.tvapp"),
            "bundleId" to context.applicationContext.packageName,
            "storeUrl" to urlEncode(
                "https://play.google.com/store/apps/details?id=${context.applicationContext.packageName}"
            ),
            "userId" to userProvider.getUser().id,
            "deviceId" to deviceSpecProvider.device.deviceId,
            "userAgent" to urlEncode(deviceSpecProvider.clientTag).replace("+", "%20"),
            "adsMinDuration" to minAdsBufferDurationSeconds.toString(),
            "adsMaxDuration" to maxAdsBufferDurationSeconds.toString(),
            "lmt" to advertisementIdProvider.advertisementId.limitAdTracking,
            "ifa" to advertisementIdProvider.advertisementId.advertisingId,
            "ifaType" to advertisementIdProvider.advertisementId.ifaType,
            "appVersion" to "2.40.3",
            "deviceModel" to urlEncode(Build.MODEL),
            "deviceType" to "7",
            "deviceMake" to urlEncode(Build.MANUFACTURER),
            "deviceLanguage" to Locale.getDefault().isO3Language,
            "playerWidth" to "1920",
            "playerHeight" to "1080",
            "tivify_env" to "atv",
            "podAdSlots" to podPreferredSlotCount.toString(),
            "carrier" to (userProvider.getUser().carrier.code ?: "")
        )

        return evaluatedCustomValuesGeneratedMap
    }

    override fun setFullscreen(fullscreen: Boolean) {
        isZapping = fullscreen
    }

    /**
     * Each call registers a new observer, and every registered observer toggles `isZapping`.
     */
    override fun attachFragment(fragment: Fragment) {
        fragment.lifecycle.addObserver(AdFragmentLifecycleObserver())
    }

    override fun selectService(service: ChannelService) {
        currentServiceInternal = service
    }

    override fun startPlayback(activity: Activity) {
        // no-op
    }

    /**
     * Stores the section impression time that `isSponsored` compares against, so the section cap
     * counts from when `release` runs.
     */
    override fun release() {
        with(keyValuePairStorage) {
            putLong(
                "user_impression_section_sponsored",
                nowTimeProvider.notAfter.timeInMillis
            )
        }
    }

    override fun setSectionTag(tag: String?) {
        currentSectionInternal = tag
    }

    /**
     * For `Live`, an ad needs all of these: the zapping frequency cap has passed (only when
     * zapping), `HomeActivity` is not in active playback, and the Live sections tag is enabled.
     * For every service, the channel's own tag for that service then decides. The method also
     * updates `zappingImpressionPending` as a side effect.
     */
    private fun shouldShowChannelAd(
        service: ChannelService,
        channel: Channel,
        userZapping: Boolean
    ): Boolean {
        logger.log2(TAG, "[${channel.name}]: ${channel.advertisement?.services}")
        if (service == ChannelService.Live) {
            if (userZapping) {
                // A missing config or periodicity counts as due. A null count or a count below 1
                // is raised to 1, so the divisor is always positive. For example, `Hour` with 2
                // gives a 1,800,000 ms interval.
                val zappingImpressionDue =
                    advertisement
                        ?.sectionChannels
                        ?.impressions
                        ?.periodicity
                        ?.let {
                            val num = advertisement?.sectionChannels?.impressions?.number
                            val impressionsMillis = getImpressionIntervalMillis(
                                it,
                                if (advertisement == null || num == null) 1 else
                                    when {
                                        num < 1 -> 1
                                        else -> num
                                    }
                            )
                            with(keyValuePairStorage) {
                                val lastImpressionTimestampMillis = getLong(
                                    "key_last_impression_channel_sections_zapping_timestamp",
                                    Long.MIN_VALUE
                                )
                                (lastImpressionTimestampMillis == Long.MIN_VALUE
                                        || (nowTimeProvider.notAfter.timeInMillis
                                        - lastImpressionTimestampMillis
                                        ) >= impressionsMillis)
                            }
                        }
                        ?: true
                if (!zappingImpressionDue) {
                    return false
                }
            }

            // Suppresses the ad while `HomeActivity` reports active playback.
            foregroundActivityListener.getCurrentActivity().let {
                if (it is HomeActivity && it.isPlaybackStateActive()) {
                    return false
                }
            }

            val vastTagConfig =
                advertisement?.sections?.vastTags?.get(service.alternativeName)
            if (vastTagConfig == null || !vastTagConfig.enabled) {
                return false
            }
        }

        val channelVastTag =
            channel.advertisement?.services?.get(service)
        val channelEnabled = channelVastTag?.enabled == true
        // The flag is overwritten on every evaluation that reaches this line, so an earlier
        // pending impression not yet committed by `refresh` is lost if the next decision is
        // negative.
        zappingImpressionPending =
            userZapping && channelEnabled && channel.advertisement?.enabled == true

        return channelEnabled
    }

    /**
     * Wraps the parameter name in an `Error` and delivers it to the loader's error callback.
     */
    private fun reportInvalidParam(
        sponsoredLoader: SponsoredLoader,
        param: String
    ) {
        sponsoredLoader.onAdUrlLoadError(Error("Invalid null param '$param'"))
    }

    /**
     * The Tappx SDK is used only when the provider code is `tappx` and the tag is not an http URL.
     * In every other case the URL is built locally, and `onAdLoaded` runs before this method
     * returns.
     */
    private fun loadAdUrl(
        providerCode: String,
        context: Context,
        endpoint: String,
        vastTag: String,
        minDuration: Int,
        maxDuration: Int,
        podSlots: Int,
        onAdLoaded: (String) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        if (vastTag.isHttpUrl() || providerCode != "tappx") {
            try {
                val adUrlBuilt = buildAdUrl(
                    vastTag,
                    endpoint,
                    this,
                    minDuration,
                    maxDuration,
                    podSlots
                )
                logger.log2(TAG, "Built url: $adUrlBuilt")
                onAdLoaded(adUrlBuilt)
            } catch (e: Error) {
                logger.logThrowable(e)
                onError(e)
            }
        } else {
            // For Tappx, the endpoint supplies the host's subdomain and the vast tag is passed as
            // the request key.
            TappxVastGenerator
                .newRequest(
                    context,
                    String.format("https://%s.pub.tappx.com/ctv/", endpoint),
                    vastTag
                )
                .init(
                    TappxVideoPosition.OUTSTREAM,
                    736f.dpToPx(context),
                    414f.dpToPx(context)
                )
                .setMinVideoDuration(minDuration)
                .setMaxVideoDuration(maxDuration)
                .setVideoFormat(TappxVideoFormat.ANY)
                .apply {
                    // An empty consent string is treated as GDPR not applying, and the consent
                    // string is passed only when it is non-empty.
                    val gdprConsent = cmpManager.getGdprConsent()
                    val gdprApplies = gdprConsent.isNotEmpty()
                    setGdprApplies(gdprApplies)
                    if (gdprApplies) {
                        setGdprConsentString(gdprConsent)
                    }
                }
                .setMinVastVersion(3)
                .setVpaidSupported(false)
                .setAutoplaySound(true)
                .setCoppaApplies(false)
                .setUseTestAds(false)
                .loadAd(InstreamAdCallback(onAdLoaded, onError))
        }
    }

    /**
     * Applies form encoding in UTF-8.
     */
    private fun urlEncode(string: String): String {
        return URLEncoder.encode(string, Charsets.UTF_8.name())
    }

    /**
     * The result is the period divided by `number`, with integer division truncating. Callers keep
     * `number` non-zero, since a zero would throw `ArithmeticException`.
     */
    private fun getImpressionIntervalMillis(
        periodicity: UserPlan.Advertisement.Impressions.Periodicity,
        number: Int
    ): Long {
        return when (periodicity) {
            UserPlan.Advertisement.Impressions.Periodicity.Day -> TimeUnit.DAYS.toMillis(1)
            UserPlan.Advertisement.Impressions.Periodicity.Hour -> TimeUnit.HOURS.toMillis(1)
            UserPlan.Advertisement.Impressions.Periodicity.Week -> TimeUnit.DAYS.toMillis(7)
        } / number
    }

    /**
     * Re-read from the user on every access; an `IllegalStateException` from `getUser` is treated
     * as having no advertisement config.
     */
    private val advertisement: UserPlan.Advertisement?
        get() = try {
            userProvider.getUser().plan.advertisement
        } catch (e: IllegalStateException) {
            null
        }

    private var currentServiceInternal: ChannelService? = null
    private var currentSectionInternal: String? = null

    /**
     * Adapts the SDK callbacks to the loader lambdas; a null URL is reported as an error instead
     * of a load.
     */
    private class InstreamAdCallback(
        private val onAdLoaded: (String) -> Unit,
        private val onError: (Throwable) -> Unit
    ) : InstreamAdUrlCallback {
        override fun onInstreamAdUrlLoaded(urlString: String?) {
            Log.i(TAG, "onInstreamAdUrlLoaded: $urlString")
            when (urlString) {
                null -> onError(Error("null url received"))
                else -> onAdLoaded(urlString)
            }
        }

        override fun onInstreamAdLoadFailed(error: TappxAdError?) {
            Log.e(TAG, "onInstreamAdLoadFailed: $error")
            onError(Error(error?.toString() ?: "unknown tappx error"))
        }
    }

    /**
     * This is an inner class so it can write the manager's `isZapping`: resuming the fragment sets
     * it true and pausing it sets it false.
     */
    private inner class AdFragmentLifecycleObserver : DefaultLifecycleObserver {

        override fun onResume(owner: LifecycleOwner) {
            logger.log2(TAG, "PlaybackLifecycleObserver: onResume($owner)")
            isZapping = true
        }

        override fun onPause(owner: LifecycleOwner) {
            logger.log2(TAG, "PlaybackLifecycleObserver: onPause($owner)")
            isZapping = false
        }
    }
}

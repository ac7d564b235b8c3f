/*
 * Decides whether an intent is one of the app's deep links and turns it into a DeeplinkResult
 * instead of throwing. canHandle only checks the intent, while handleIntent first gates on the
 * URI, records the referrer and an analytics event, and then picks a tune target from a query
 * parameter or the second path segment. Bad links come back as DeeplinkError wrapping one of the
 * nested exception types, and initialize does nothing.
 */
package com.milevo.tvapp.controller.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.analytics2.AnalyticsTracker
import app.locale.LocaleHolder
import app.playback.preload.isChannelDeepLink
import app.playback.preload.isChannelsUri
import app.playback.preload.isDeepLinkUri
import app.playback.preload.isVodDeepLink
import com.milevo.tvapp.controller.deeplink.DeeplinkHandler.DeeplinkResult
import contract.TextSource
import logging.Logger

abstract class BaseDeeplinkManager(protected val context: Context,
                                   protected val analyticsManager: AnalyticsTracker,
                                   private val refererProvider: TextSource,
                                   private val logger: Logger) : DeeplinkHandler {

    override fun initialize(context: Context) {

    }

    override fun canHandle(intent: Intent): Boolean {
        return (intent.isVodDeepLink(context) || intent.isChannelDeepLink(context))
    }

    override fun handleIntent(intent: Intent): DeeplinkResult {
        logger.log("BaseDeeplinkManager", "handleDeeplinkIntent() intent = $intent ")
        val uri = intent.data

        // A URI that fails both checks returns Ignored with no logging of the referrer and no
        // analytics.
        return if ((uri.isDeepLinkUri(context) || uri.isChannelsUri())) {
            val intentUri = intent.data
            if (intentUri == null) {
                DeeplinkResult.Ignored
            } else {

                // The referrer is read from the intent extras under the key "referrer", falling
                // back to "unknown" when the extras or the key are missing.
                val refererName = intent.extras?.getString("referrer") ?: "unknown"
                (refererProvider as? LocaleHolder)?.apply { locale = refererName }
                // Tracking happens before the URI is validated, so links that later become
                // DeeplinkError are still recorded.
                analyticsManager.trackDeepLink(intentUri, refererName)

                // The channels form is checked before the intent-based checks, so a URI matching
                // it never reaches the when branches.
                if (intentUri.isChannelsUri()) {
                    // For example, a query of channelId=42 yields TuneToChannelById("42"), while a
                    // missing parameter yields an InvalidAssistantActionDeeplink error.
                    val channelId = intentUri.getQueryParameter("channelId")
                    if (channelId == null) {
                        val error = "Invalid assistant action deeplink. No channelId found in uri=$intentUri"
                        logger.log("BaseDeeplinkManager", error)
                        DeeplinkResult.DeeplinkError(InvalidAssistantActionDeeplink(error))
                    } else DeeplinkResult.TuneToChannelById(channelId)
                } else when {
                    // Channel links are tested before VOD links, so an intent matching both is
                    // treated as a channel.
                    intent.isChannelDeepLink(context) -> {
                        // Takes the second path segment, so a path /x/abc gives "abc"; a path with
                        // one segment gives null and becomes InvalidDeeplinkUri.
                        val channelCode = intentUri.pathSegments.getOrNull(1)
                        if (channelCode.isNullOrBlank()) {
                            DeeplinkResult.DeeplinkError(InvalidDeeplinkUri(intentUri))
                        } else DeeplinkResult.TuneToChannelByCode(channelCode)
                    }

                    intent.isVodDeepLink(context) -> {
                        val eventId = intentUri.pathSegments.getOrNull(1)
                        if (eventId.isNullOrBlank()) {
                            DeeplinkResult.DeeplinkError(InvalidDeeplinkUri(intentUri))
                        } else DeeplinkResult.TuneToVodByEventId(eventId)
                    }
                    else -> {
                        // Reached when the URI passed the gate but the intent matched neither the
                        // channel nor the VOD check.
                        DeeplinkResult.DeeplinkError(InvalidDeeplink(intent))
                    }
                }
            }
        } else DeeplinkResult.Ignored
    }

    class InvalidDeeplink(intent: Intent) : IllegalStateException("Unable to handle deeplink with intent = $intent")
    class InvalidAssistantActionDeeplink(message: String) : IllegalStateException(message)
    class InvalidDeeplinkUri(uri: Uri) : IllegalStateException("Unable to handle deeplink with uri = $uri")
}

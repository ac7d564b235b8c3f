/*
 * Builds a DefaultDeeplinkManager from the Robolectric application, an analytics proxy that
 * records deep-link tracking, a LocaleHolder that receives the referrer and a logger that drops
 * everything. It then feeds the manager ACTION_VIEW intents and checks both each DeeplinkResult
 * and the order in which links were tracked.
 */
package com.milevo.tvapp.controller.deeplink

import android.content.Intent
import android.net.Uri
import app.analytics2.AnalyticsTracker
import app.locale.LocaleHolder
import com.milevo.tvapp.controller.deeplink.DeeplinkHandler.DeeplinkResult
import logging.Logger2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/**
 * Deep links as the launcher hands them over: a channel link tunes the channel by code, a VOD link
 * plays the event, a TV-provider channel link tunes by id; every handled link is tracked with its
 * referrer, and a link of another app is ignored.
 */
@RunWith(RobolectricTestRunner::class)
class DeeplinkManagerTest {
    private val tracked = mutableListOf<String>()
    /**
     * Receives a link's "referrer" extra when the manager handles that link, as the "assistant"
     * check after the first link shows.
     */
    private val referrer = LocaleHolder()

    /**
     * Answers every interface call with null; only trackDeepLink is recorded, as its first two
     * arguments joined by a space, so the list keeps the order of the calls.
     */
    private val analytics = Proxy.newProxyInstance(
        AnalyticsTracker::class.java.classLoader, arrayOf(AnalyticsTracker::class.java)
    ) { _, method, args ->
        if (method.name == "trackDeepLink") tracked += "${args[0]} ${args[1]}"
        null
    } as AnalyticsTracker

    private val logger = object : Logger2 {
        override fun setProperty(property: Logger2.Property) {}
        override fun log(tag: String, message: String, level: Logger2.LogLevel) {}
        override fun logThrowable(t: Throwable) {}
    }

    private val manager = DefaultDeeplinkManager(RuntimeEnvironment.getApplication(), analytics, referrer, logger)

    private fun view(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

    @Test
    fun channelVodAndTvProviderLinksResolveToWhatTheyTune() {
        val channel = view("tvup://com.milevo.tvapp/channel/la1").putExtra("referrer", "assistant")
        assertTrue(manager.canHandle(channel))
        assertEquals(DeeplinkResult.TuneToChannelByCode("la1"), manager.handleIntent(channel))
        assertEquals("assistant", referrer.getValue())

        assertEquals(DeeplinkResult.TuneToVodByEventId("e-42"), manager.handleIntent(view("tvup://com.milevo.tvapp/vod/e-42")))
        assertEquals(
            DeeplinkResult.TuneToChannelById("7"),
            manager.handleIntent(view("content://android.media.tv/channel?channelId=7"))
        )
        // A TV-provider link without a channelId gives an error result, yet it is still tracked,
        // as the expected list below shows.
        assertTrue(manager.handleIntent(view("content://android.media.tv/channel")) is DeeplinkResult.DeeplinkError)
        // A link of another scheme and host is Ignored and never tracked: the expected list has
        // four entries for five handled intents.
        assertEquals(DeeplinkResult.Ignored, manager.handleIntent(view("https://example.com/channel/la1")))

        // Links sent without a referrer extra are expected to be tracked with "unknown".
        assertEquals(
            listOf(
                "tvup://com.milevo.tvapp/channel/la1 assistant",
                "tvup://com.milevo.tvapp/vod/e-42 unknown",
                "content://android.media.tv/channel?channelId=7 unknown",
                "content://android.media.tv/channel unknown",
            ),
            tracked
        )
    }
}

package com.milevo.tvapp.ad

import app.channels.ChannelScreenActions.SponsoredLoader.SponsoredSectionLoader
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.milevo.tvapp.TVUpApplication
import com.milevo.tvapp.view.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.FromStart
import start.Launch

/**
 * The start ad: the demo user's plan (here with the "startApp" sponsored section on) sends the
 * splash to the ad screen, which plays the section's ad and then opens the home screen.
 */
class StartAdTest : FromStart() {

    companion object {
        /** The stand-in's data, the basic plan given a sponsored start section whose ads the stand-in would serve. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            val port = java.net.ServerSocket(0).use { it.localPort }
            standIn = withData(port) { data ->
                val plan = data.getAsJsonArray("plans").map { it.asJsonObject }.first { it.get("id").asString == "plan-basic" }
                plan.add("advertisement", JsonParser.parseString(
                    """{"enabled": true, "adsProvider": {"code": "vast", "endpoint": "http://127.0.0.1:$port/ads/vast?user=[userId]"},
                       "sections": {"vastTags": {"startApp": {"enabled": true, "androidTv": "section=startApp&device=[deviceId]"}},
                                    "impressions": {"periodicity": "day", "number": 1}, "adsWindow": {"minDuration": 5, "maxDuration": 30}}}"""
                ))
            }
        }
    }

    @Test
    fun theStartAdPlaysUnskippableThenHomeOpens() {
        Launch.pair(standIn)
        val toAd = checkNotNull(Launch.startSplash().second)
        assertEquals(AdActivity::class.java.name, toAd.component?.className)

        val component = (RuntimeEnvironment.getApplication() as TVUpApplication).internalAppComponent
        var adUrl = ""
        component.adManager.loadSponsored(SponsoredSectionLoader("startApp", { adUrl = it.orEmpty() }, { throw checkNotNull(it) }))
        assertEquals("${standIn.baseUrl().trimEnd('/')}/ads/vast?user=user-demo&section=startApp&device=${component.clientInfo.device.deviceId}", adUrl)

        val ad = Robolectric.buildActivity(AdActivity::class.java, toAd).setup().get()
        ad.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK))
        assertTrue(!ad.isFinishing)
        val application = shadowOf(RuntimeEnvironment.getApplication())
        val deadline = System.currentTimeMillis() + 20_000
        var next = application.nextStartedActivity
        while (next == null && System.currentTimeMillis() < deadline) {
            // The player's clock is the device's: let it run as the clip plays.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Launch.idle(20)
            next = application.nextStartedActivity
        }
        assertEquals(HomeActivity::class.java.name, next?.component?.className)
        assertTrue(ad.isFinishing)
    }
}

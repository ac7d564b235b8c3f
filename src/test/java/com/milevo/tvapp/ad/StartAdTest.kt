package com.milevo.tvapp.ad

import app.channels.ChannelScreenActions.SponsoredLoader.SponsoredSectionLoader
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import app.morecontent.MoreContentFragment
import com.milevo.tvapp.R
import com.milevo.tvapp.view.home.menu.HomeMenuFragment
import menuitems.MenuRow
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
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
 * The sponsored ads: the demo user's plan (here with the "startApp", "dial", "MoreContent" and
 * "deadMan" sections on) sends the splash to the ad screen, which plays the section's ad and then
 * opens the home screen; the dial, a menu section and inactivity play theirs when due.
 */
class StartAdTest : FromStart() {

    companion object {
        /** The stand-in's data, the basic plan given a sponsored start section whose ads the stand-in would serve. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            val port = freePort()
            standIn = withData(port) { data ->
                val plan = data.getAsJsonArray("plans").map { it.asJsonObject }.first { it.get("id").asString == "plan-basic" }
                plan.add("advertisement", JsonParser.parseString(
                    """{"enabled": true, "adsProvider": {"code": "vast", "endpoint": "http://127.0.0.1:$port/ads/vast?user=[userId]"},
                       "sections": {"vastTags": {"startApp": {"enabled": true, "androidTv": "section=startApp&device=[deviceId]"},
                                                 "dial": {"enabled": true, "androidTv": "section=dial"},
                                                 "MoreContent": {"enabled": true, "androidTv": "section=more"},
                                                 "deadMan": {"enabled": true, "androidTv": "section=deadMan"}},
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

        val (ad, next) = playAd(toAd)
        assertEquals(HomeActivity::class.java.name, next?.component?.className)
        assertTrue(ad.isFinishing)
    }

    @After
    fun resetRx() = RxJavaPlugins.reset()

    private val application get() = shadowOf(RuntimeEnvironment.getApplication())

    private fun lastAdAt(millis: Long) = (RuntimeEnvironment.getApplication() as TVUpApplication).internalAppComponent
        .createPreferencesStore().putLong("user_impression_section_sponsored", millis)

    /** Home, the start ad having played today (not due again); the next ad is made due (the last one yesterday). */
    private fun homeThenAnAdDue(): HomeActivity {
        Launch.pair(standIn)
        lastAdAt(System.currentTimeMillis())
        val intent = checkNotNull(Launch.startSplash().second)
        assertEquals(HomeActivity::class.java.name, intent.component?.className)
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get().also { Launch.idle(1500) }
        lastAdAt(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1))
        application.clearNextStartedActivities()
        return home
    }

    /** Banner options (long OK) -> "Open the dial": the dial shows, after the "dial" section's ad, which keys can't skip. */
    @Test
    fun openingTheDialPlaysItsAd() {
        val home = homeThenAnAdDue()
        Launch.press(home, KeyEvent.KEYCODE_CHANNEL_UP)
        val ok = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        home.dispatchKeyEvent(ok)
        home.dispatchKeyEvent(KeyEvent.changeTimeRepeat(ok, ok.eventTime + 600, 1, KeyEvent.FLAG_LONG_PRESS))
        home.dispatchKeyEvent(KeyEvent.changeAction(ok, KeyEvent.ACTION_UP))
        Launch.idle(1500)
        val options = application.latestPopupWindow.contentView as ViewGroup
        (0 until options.childCount).map { options.getChildAt(it) }.first { "Open the dial" in Launch.texts(it) }.performClick()
        Launch.idle(1500)
        val dialAd = checkNotNull(application.nextStartedActivity)
        assertEquals("dial", dialAd.getStringExtra("sectionTag"))
        assertTrue(home.supportFragmentManager.fragments.first().childFragmentManager.findFragmentByTag("DialFragment") != null)
        val (ad, _) = playAd(dialAd, keys = listOf(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_CENTER))
        assertTrue(ad.isFinishing)
    }

    /** Menu -> "More content", then Right into its rows: the "MoreContent" section's ad plays, then the page shows. */
    @Test
    fun enteringAMenuSectionPlaysItsAd() {
        val home = homeThenAnAdDue()
        Launch.press(home, KeyEvent.KEYCODE_BACK)
        Launch.press(home, KeyEvent.KEYCODE_BACK)
        Launch.idle(2000)
        val menu = home.supportFragmentManager.findFragmentById(R.id.main_fragment_dock) as HomeMenuFragment
        val items = (0 until menu.adapter.size()).map { (menu.adapter.get(it) as MenuRow).headerItem.name }
        menu.setSelectedPosition(items.indexOf("More content"))
        Launch.idle(3000)
        // Robolectric's window hands no focus to the menu's items and its dispatch skips the view root's
        // focus move on an arrow no view takes (leanback starts the headers->rows transition on that move): done as a TV does.
        menu.headersSupportFragment!!.requireView().requestFocus()
        val right = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)
        if (!home.dispatchKeyEvent(right)) home.window.decorView.findFocus()?.focusSearch(View.FOCUS_RIGHT)?.requestFocus(View.FOCUS_RIGHT)
        home.dispatchKeyEvent(KeyEvent.changeAction(right, KeyEvent.ACTION_UP))
        Launch.idle(1000)
        val sectionAd = checkNotNull(application.nextStartedActivity)
        assertEquals("MoreContent", sectionAd.getStringExtra("sectionTag"))
        val (ad, _) = playAd(sectionAd)
        assertTrue(ad.isFinishing)
        assertTrue(!menu.isShowingHeaders)
        assertTrue(menu.mainFragment!!.childFragmentManager.fragments.any { it is MoreContentFragment && it.isVisible })
    }

    /** Two hours without a key, the prompt unanswered: playback stops and the "deadMan" section's ad plays. */
    @Test
    fun inactivityPlaysItsAd() {
        val home = homeThenAnAdDue()
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        Launch.press(home, KeyEvent.KEYCODE_CHANNEL_UP)
        (RuntimeEnvironment.getApplication() as TVUpApplication).internalAppComponent.createPreferencesStore()
            .putLong("last_user_interaction", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(2))
        clock.advanceTimeBy(2, TimeUnit.HOURS)
        Launch.idle(1000)
        clock.advanceTimeBy(1, TimeUnit.MINUTES)
        Launch.idle(1000)
        assertEquals("deadMan", checkNotNull(application.nextStartedActivity).getStringExtra("sectionTag"))
    }

    /**
     * Plays the ad [intent] asks for: [keys] pressed at its start are all taken by it (none leaves it; the short
     * bundled clip may already have ended, so only its end finishes it); answers the ad and what it starts next.
     */
    private fun playAd(intent: android.content.Intent, keys: List<Int> = listOf(KeyEvent.KEYCODE_BACK)): Pair<AdActivity, android.content.Intent?> {
        val ad = Robolectric.buildActivity(AdActivity::class.java, intent).setup().get()
        keys.forEach { assertTrue(ad.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, it)) && ad.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, it))) }
        val deadline = System.currentTimeMillis() + 20_000
        var next = application.nextStartedActivity
        while (next == null && !ad.isFinishing && System.currentTimeMillis() < deadline) {
            // The player's clock is the device's: let it run as the clip plays.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Launch.idle(20)
            next = application.nextStartedActivity
        }
        return ad to next
    }
}

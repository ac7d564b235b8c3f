package app.analytics2

import android.media.MediaFormat
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonParser
import com.milevo.tvapp.TVUpApplication
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList
import start.FromStart
import start.Launch

/**
 * App analytics and crash reports from the program's start (pairing, the splash, the home
 * screen) against the backend stand-in, which also answers the analytics and crash hosts the
 * code names (the test JVM's hosts file and trust store settings point them at it).
 */
class AnalyticsAndCrashReportsFromStartTest : FromStart() {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // The carrier balances its CDNs on Android TV, and so do Uno's live stream (its profile "live-uno")
            // and its past shows (profile "vod-uno"), which Uno offers for the last seven days from its stream.
            val port = freePort()
            standIn = withData(port) { data ->
                data.getAsJsonArray("carriers")[0].asJsonObject.add("cdnBalancer", JsonParser.parseString("""{"active":true,"platforms":["ANDROIDTV"]}"""))
                data.getAsJsonArray("channels").map { it.asJsonObject }.first { it["name"].asString == "uno" }.apply {
                    add("cdnBalancer", JsonParser.parseString("""{"live":{"active":true,"profile":"live-uno"},"vod":{"active":true,"profile":"vod-uno"}}"""))
                    add("services", JsonParser.parseString("""["TeLoPerdiste Free","TeLoPerdiste"]"""))
                }
                data.getAsJsonObject("schedule").getAsJsonArray("uno").forEach { it.asJsonObject.addProperty("url", "http://127.0.0.1:$port/streams/uno/manifest.mpd") }
            }.serveHttpsHosts()
        }
    }

    /** Each test is a new run of the program: no crash reporter made yet (the class keeps one per process), nothing received yet. */
    @Before
    fun newCrashReporter() {
        standIn.hostsReceived.clear()
        FirebaseCrashlytics::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** The player's decoder lookups are kept per process: later tests look again (without the test's decoder). */
    @After
    fun forgetTheDecoders() = MediaCodecUtil.clearDecoderInfoCache()

    /** Waits (20 s at most) until a host received a request to [path] that holds [part]; gives it. */
    private fun received(path: String, part: String): String {
        val deadline = System.currentTimeMillis() + 20_000
        fun find() = standIn.hostsReceived.firstOrNull { it.startsWith("$path ") && it.contains(part) }
        while (find() == null && System.currentTimeMillis() < deadline) Launch.idle(100)
        return find() ?: throw AssertionError("no $path with $part in ${standIn.hostsReceived}")
    }

    @Test
    fun theHomeScreenOpensTheUsersAnalyticsSessionAtTheAnalyticsHost() {
        Launch.home(standIn)
        val users = (RuntimeEnvironment.getApplication() as TVUpApplication).internalAppComponent.userProvider

        // The fast-data host named the session's code and analytics host; the home screen opened
        // the paired user's session there (user id, plan, carrier), with the user as home refreshed it.
        received("/data", "system=YOUR_NPAW_ACCOUNT_CODE")
        val start = received("/infinity/session/start", "username=${users.getUser().id}")
        val user = users.getUser()
        assertTrue(start, start.contains("param1=${user.plan.code}") && start.contains("param2=${user.carrier.name}"))
        // Uno plays at home: its view started there once its show's duration was set (the channel, the show's id, live).
        val view = received("/start", "channel=uno")
        assertTrue(view, view.contains(" title=Uno,") && view.contains("contentId=uno-") && view.contains("live=true"))
    }

    @Test
    fun aLoggedThrowableIsSentAsACrashReportWhenTheAppStartsAgain() {
        Launch.home(standIn)
        val component = (RuntimeEnvironment.getApplication() as TVUpApplication).internalAppComponent
        component.storageProvider.get().logThrowable(IllegalStateException("tuner lost"))

        // The next run of the program (a new crash reporter) sends what the last one recorded.
        newCrashReporter()
        Launch.home(standIn)
        val report = received("/v1/reports", "tuner lost")
        // The logger's properties went with it as keys (the channel playing), and its info lines; its debug lines did not.
        assertTrue(report, report.contains("\"app:current_playback\":\"[LIVE] · [Uno") && report.contains("\"I/HomeActivityCoordinator: ") && !report.contains("\"D/"))
    }

    /** An AAC decoder (Robolectric has none; the player keeps what it found before), so the player selects Uno's audio and loads its segments. */
    private fun addAacDecoder() {
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.aac.decoder").setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(MediaFormat.createAudioFormat("audio/mp4a-latm", 48000, 1)).build()).build())
        MediaCodecUtil.clearDecoderInfoCache()
    }

    @Test
    fun playingABalancedChannelAsksTheBalancerAndThePlayerLoadsFromTheCdnItDecided() {
        addAacDecoder()
        Launch.home(standIn)

        // Uno plays at home: its first segment asked the balancer for Uno's live profile, and the
        // segments came from the CDN it decided first (the https host), not from the stream's own host.
        val decision = received("/decision", "videoId=uno, live=true")
        assertTrue(decision, decision.contains("profileName=live-uno") && decision.contains("live=true") && decision.contains("/streams/uno/"))
        received("/streams/uno/segment_1.m4s", "balancer.example")
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The menu (the popup shown last) row or button with this label clicked. */
    private fun clickInPopup(label: String) {
        views(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView).last { label in Launch.texts(it) && it.hasOnClickListeners() }.performClick()
        Launch.idle(2000)
    }

    @Test
    fun playingAnEndedShowOfABalancedChannelAsksTheBalancerAndThePlayerLoadsFromTheCdnItDecided() {
        addAacDecoder()
        val home = Launch.home(standIn)
        Launch.idle(1000)
        // Uno's options (long OK) -> "Last 7 days" -> the newest show's card -> its menu's "Play".
        val ok = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        home.dispatchKeyEvent(ok)
        home.dispatchKeyEvent(KeyEvent.changeTimeRepeat(ok, ok.eventTime + 600, 1, KeyEvent.FLAG_LONG_PRESS))
        home.dispatchKeyEvent(KeyEvent.changeAction(ok, KeyEvent.ACTION_UP))
        Launch.idle(1500)
        clickInPopup("Last 7 days")
        Launch.idle(1000)
        standIn.hostsReceived.clear()
        views(home.window.decorView).first { it is app.cards.EventCard }.performClick()
        Launch.idle(2000)
        clickInPopup("Play")

        // The show's first segment asked the balancer for Uno's VOD profile (not live; the show's id), and
        // the segments came from the CDN it decided first.
        val decision = received("/decision", "profileName=vod-uno")
        assertTrue(decision, decision.contains("videoId=uno-") && decision.contains("live=false") && decision.contains("/streams/uno/"))
        received("/streams/uno/segment_1.m4s", "balancer.example")
    }
}

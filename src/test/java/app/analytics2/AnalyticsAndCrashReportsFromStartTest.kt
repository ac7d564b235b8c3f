package app.analytics2

import android.media.MediaFormat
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
            // The carrier balances its CDNs on Android TV, and so does Uno's live stream (its profile "live-uno").
            standIn = withData { data ->
                data.getAsJsonArray("carriers")[0].asJsonObject.add("cdnBalancer", JsonParser.parseString("""{"active":true,"platforms":["ANDROIDTV"]}"""))
                data.getAsJsonArray("channels").map { it.asJsonObject }.first { it["name"].asString == "uno" }
                    .add("cdnBalancer", JsonParser.parseString("""{"live":{"active":true,"profile":"live-uno"},"vod":{"active":false,"profile":null}}"""))
            }.serveHttpsHosts()
        }
    }

    /** Each test is a new run of the program: no crash reporter made yet (the class keeps one per process). */
    @Before
    fun newCrashReporter() {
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
        val user = (RuntimeEnvironment.getApplication() as TVUpApplication).internalAppComponent.userProvider.getUser()

        // The fast-data host named the session's code and analytics host; the home screen opened
        // the paired user's session there (user id, plan, carrier).
        received("/data", "system=YOUR_NPAW_ACCOUNT_CODE")
        val start = received("/infinity/session/start", "username=${user.id}")
        assertTrue(start, start.contains("param1=${user.plan.code}") && start.contains("param2=${user.carrier.name}"))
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

    @Test
    fun playingABalancedChannelAsksTheBalancerAndThePlayerLoadsFromTheCdnItDecided() {
        // An AAC decoder (Robolectric has none; the player keeps what it found before), so the player
        // selects Uno's audio and loads its segments.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.aac.decoder").setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(MediaFormat.createAudioFormat("audio/mp4a-latm", 48000, 1)).build()).build())
        MediaCodecUtil.clearDecoderInfoCache()
        Launch.home(standIn)

        // Uno plays at home: its first segment asked the balancer for Uno's live profile, and the
        // segments came from the CDN it decided first (the https host), not from the stream's own host.
        val decision = received("/decision", "videoId=uno")
        assertTrue(decision, decision.contains("profileName=live-uno") && decision.contains("live=true") && decision.contains("/streams/uno/"))
        received("/streams/uno/segment_1.m4s", "balancer.example")
    }
}

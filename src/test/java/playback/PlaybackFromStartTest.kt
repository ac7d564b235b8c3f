package playback

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.milevo.tvapp.R
import com.milevo.tvapp.view.home.HomeActivity
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import com.milevo.tvapp.TVUpApplication
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.FromStart
import start.Launch

/** Playback from the program's start: live TV and zapping, last channel, the banner and its tracks, the dial, inactivity. */
class PlaybackFromStartTest : FromStart() {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Uno offers its last seven days to every plan; its shows play back from its stream.
            val port = java.net.ServerSocket(0).use { it.localPort }
            standIn = withData(port) { data ->
                data.getAsJsonArray("channels")[0].asJsonObject.add("services", com.google.gson.JsonArray().apply { add("TeLoPerdiste Free") })
                data.getAsJsonObject("schedule").getAsJsonArray("uno").forEach {
                    it.asJsonObject.addProperty("url", "http://127.0.0.1:$port/streams/uno/manifest.mpd")
                }
            }
        }
    }

    private fun texts(v: View?): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun HomeActivity.press(key: Int) {
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, key))
        Launch.idle(1000)
    }

    private fun HomeActivity.banner() = findViewById<TextView>(R.id.channelNameTV)?.text.toString()

    private fun HomeActivity.text(id: Int) = findViewById<TextView>(id)?.text?.toString()

    private fun HomeActivity.exo() = findViewById<androidx.media3.ui.PlayerView>(R.id.playerView)?.player

    private val app get() = RuntimeEnvironment.getApplication() as TVUpApplication

    /** The banner's options (long OK) and the option with this label clicked. */
    private fun HomeActivity.option(label: String) {
        val ok = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        dispatchKeyEvent(ok)
        dispatchKeyEvent(KeyEvent.changeTimeRepeat(ok, ok.eventTime + 600, 1, KeyEvent.FLAG_LONG_PRESS))
        dispatchKeyEvent(KeyEvent.changeAction(ok, KeyEvent.ACTION_UP))
        Launch.idle(1500)
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ViewGroup
        val rows = (0 until menu.childCount).map { menu.getChildAt(it) }
        rows.first { label in texts(it) }.performClick()
        Launch.idle(1500)
    }

    private fun HomeActivity.overlay(tag: String) =
        supportFragmentManager.fragments.first().childFragmentManager.findFragmentByTag(tag)

    @After
    fun resetRx() = RxJavaPlugins.reset()

    @Test
    fun theLastChannelKeyReturnsAndARestartTunesTheLastChannel() {
        // As Launch.home, keeping the activity's controller to close it.
        Launch.pair(standIn)
        val first = Robolectric.buildActivity(HomeActivity::class.java, Launch.startSplash().second).setup()
        Launch.idle(1500)
        first.get().press(KeyEvent.KEYCODE_CHANNEL_UP)
        assertEquals("Noticias 24", first.get().banner())

        // A restart (home closed, the splash again) tunes the channel played last.
        first.pause().stop().destroy()
        Launch.idle(500)
        val home = Robolectric.buildActivity(HomeActivity::class.java, Launch.startSplash().second).setup().get()
        Launch.idle(1500)
        assertEquals("noticias", app.internalAppComponent.playbackManager.getCurrentChannel()?.name)

        // The number typed shows on the banner and stays after the entry resets; the last-channel key returns to it.
        home.press(KeyEvent.KEYCODE_3)
        assertEquals("3", home.text(R.id.dialNumberTV))
        home.press(KeyEvent.KEYCODE_DPAD_CENTER)
        Launch.idle(1500)
        assertEquals("Deportes", home.banner())
        assertEquals("3", home.text(R.id.dialNumberTV))
        home.press(KeyEvent.KEYCODE_CHANNEL_DOWN)
        assertEquals("Noticias 24", home.banner())
        home.press(KeyEvent.KEYCODE_LAST_CHANNEL)
        assertEquals("Deportes", home.banner())
    }

    /** The show on air now on this channel in the stand-in's daily schedule. */
    private fun onAir(channel: String): String {
        val data = com.google.gson.JsonParser.parseString(java.io.File("stubs/backend/data.json").readText()).asJsonObject
        val now = java.time.LocalTime.now(java.time.ZoneId.of(data.get("timeZone").asString))
        return data.getAsJsonObject("schedule").getAsJsonArray(channel).map { it.asJsonObject }.last {
            !java.time.LocalTime.parse(it.get("time").asString).isAfter(now)
        }.get("title").asString
    }

    @Test
    fun theBannerShowsTheShowOnAirAndItsOptionsOpenTheSubtitles() {
        val home = Launch.home(standIn)
        Launch.idle(1000)
        home.press(KeyEvent.KEYCODE_CHANNEL_UP)
        Launch.idle(1000)
        assertEquals("Noticias 24", home.banner())
        assertEquals(onAir("noticias"), home.text(R.id.currentShowTV))
        // The player loaded the stand-in's stream of the channel.
        assertTrue(home.exo()!!.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/streams/noticias/manifest.mpd"))

        // The stream has Spanish and English subtitles: the banner's options offer "Language", which lists them.
        home.option("Language")
        val tracks = home.overlay("TrackSelectionFragment")!!
        assertEquals(listOf("Audio", "Subtitles", "Disabled", "Spanish", "English"), texts(tracks.view))
        val subtitles = tracks.requireView().findViewById<ViewGroup>(R.id.subtitlesLLC)!!
        (0 until subtitles.childCount).map { subtitles.getChildAt(it) }.first { "English" in texts(it) }.performClick()
        Launch.idle(1000)
        val selected = home.exo()!!.currentTracks.groups.filter { it.type == C.TRACK_TYPE_TEXT && it.isSelected }
        assertEquals(listOf("en"), selected.map { it.getTrackFormat(0).language })
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun anEndedShowOfTheLastSevenDaysPlaysAsCatchUp() {
        val home = Launch.home(standIn)
        Launch.idle(1000)
        // Uno's options offer its last seven days; a show's card opens its menu, whose "Play" plays it back.
        home.option("Last 7 days")
        Launch.idle(3000)
        val card = views(home.window.decorView).first { it is app.cards.EventCard }
        val title = texts(card).first { it.isNotBlank() }
        card.performClick()
        Launch.idle(2000)
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        views(menu).first { "Play" in texts(it) && it.hasOnClickListeners() }.performClick()
        Launch.idle(3000)
        assertTrue(app.internalAppComponent.playbackManager.currentPlayer is VodPlaybackControl)
        assertEquals(title, app.internalAppComponent.playbackManager.getCurrentEvent()?.title)
        assertTrue(home.exo()!!.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/streams/uno/manifest.mpd"))
    }

    @Test
    fun inactivityPromptsAndStopsPlaybackWhenItRunsOut() {
        val home = Launch.home(standIn)
        Launch.idle(1000)
        // The app's timers run on RxJava's computation scheduler: a test clock stands in for the hours.
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        home.press(KeyEvent.KEYCODE_CHANNEL_UP)
        assertTrue(home.exo()!!.playWhenReady)

        // Two hours without a key (the last interaction the timer stored is that long ago): the prompt shows.
        app.internalAppComponent.createPreferencesStore()
            .putLong("last_user_interaction", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(2))
        clock.advanceTimeBy(2, TimeUnit.HOURS)
        Launch.idle(1000)
        val prompt = home.supportFragmentManager.findFragmentByTag("DeadManConfirmationFragment")!!
        assertTrue(texts(prompt.view).contains("Are you still watching?"))

        // Unanswered for a minute: the prompt closes, playback stops and the menu opens.
        clock.advanceTimeBy(1, TimeUnit.MINUTES)
        Launch.idle(1000)
        assertEquals(null, home.supportFragmentManager.findFragmentByTag("DeadManConfirmationFragment"))
        assertEquals(ExoPlayer.STATE_IDLE, home.exo()!!.playbackState)
        assertTrue(home.supportFragmentManager.findFragmentByTag("HomeMenuFragment") != null)
    }

    @Test
    fun theDialStepsToTheShowBeforeOrAfterTheOneOnAir() {
        val data = com.google.gson.JsonParser.parseString(java.io.File("stubs/backend/data.json").readText()).asJsonObject
        val titles = data.getAsJsonObject("schedule").getAsJsonArray("uno").map { it.asJsonObject.get("title").asString }
        // The TV keeps the carrier's time zone (the stand-in's), so the EPG day it asks for is the stand-in's day.
        val zone = java.util.TimeZone.getDefault()
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(data.get("timeZone").asString))
        // A device starts each application in a new process: WorkManager forgets the earlier tests' one.
        androidx.work.impl.WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        try {
            val home = Launch.home(standIn)
            // The splash started FetchTodaysEpgWork, which saves the day's shows: left and right in the dial step through Uno's.
            val work = androidx.work.WorkManager.getInstance(app)
            val deadline = System.currentTimeMillis() + 30_000
            while (work.getWorkInfosForUniqueWork("FetchTodaysEpgWork").get().none { it.state.isFinished } && System.currentTimeMillis() < deadline) Launch.idle(100)
            home.option("Open the dial")
            val dial = home.overlay("DialFragment")!!
            fun shows(title: String): Boolean {
                val until = System.currentTimeMillis() + 10_000
                while (title !in texts(dial.view) && System.currentTimeMillis() < until) Launch.idle(100)
                return title in texts(dial.view)
            }
            val now = titles.indexOf(onAir("uno"))
            assertTrue(texts(dial.view).toString(), shows(titles[now]))
            val (away, back, step) = if (now > 0) Triple(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT, -1)
                else Triple(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT, 1)
            Launch.press(home, away)
            assertTrue(texts(dial.view).toString(), shows(titles[now + step]))
            Launch.press(home, back)
            assertTrue(texts(dial.view).toString(), shows(titles[now]))
        } finally {
            java.util.TimeZone.setDefault(zone)
        }
    }

    @Test
    fun theFirstChannelPlaysAndTheRemoteZapsAndOpensTheDial() {
        val home = Launch.home(standIn)
        Launch.idle(1000)
        assertEquals("Uno", home.banner())

        home.press(KeyEvent.KEYCODE_CHANNEL_UP)
        assertEquals("Noticias 24", home.banner())
        home.press(KeyEvent.KEYCODE_3)
        home.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("Deportes", home.banner())

        // A long OK opens the banner's options; "Open the dial" shows the channel list of the plan.
        val ok = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        home.dispatchKeyEvent(ok)
        home.dispatchKeyEvent(KeyEvent.changeTimeRepeat(ok, ok.eventTime + 600, 1, KeyEvent.FLAG_LONG_PRESS))
        home.dispatchKeyEvent(KeyEvent.changeAction(ok, KeyEvent.ACTION_UP))
        Launch.idle(1500)
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ViewGroup
        val rows = (0 until menu.childCount).map { menu.getChildAt(it) }
        rows.first { "Open the dial" in texts(it) }.performClick()
        Launch.idle(1500)
        val dial = home.supportFragmentManager.fragments.first().childFragmentManager.findFragmentByTag("DialFragment")!!
        val listed = texts(dial.view)
        assertTrue(listed.toString(), listed.containsAll(listOf("1", "Uno", "2", "Noticias 24", "3", "Deportes")))
        assertTrue("Cine Clásico" !in listed)
        // Its rows wrap around the list; it shows the show on air of the channel playing.
        assertEquals(listOf("1", "Uno"), listed.subList(6, 8))
        assertTrue(listed.toString(), onAir("deportes") in listed)
    }
}

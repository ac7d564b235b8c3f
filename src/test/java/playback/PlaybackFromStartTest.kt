package playback

import android.media.MediaFormat
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.milevo.tvapp.R
import com.milevo.tvapp.view.home.HomeActivity
import androidx.media3.common.C
import app.content.options.ContentLocation
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList
import start.FromStart
import start.Launch

/** Playback from the program's start: live TV and zapping, last channel, the banner and its tracks, the dial, inactivity, the DRM licence. */
class PlaybackFromStartTest : FromStart() {

    companion object {
        const val ZAPPER = "zap@example.com"
        const val ABROAD = "abroad@example.com"
        val RECORDED = "deportes-" + java.time.LocalDate.now(java.time.ZoneId.of("Europe/Madrid")).minusDays(1).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE) + "-0000"

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Uno offers its last seven days to every plan; its shows play back from its stream.
            // premium@example.com is on the premium plan with an active subscription.
            val port = freePort()
            standIn = withData(port) { data ->
                data.getAsJsonArray("channels")[0].asJsonObject.add("services", com.google.gson.JsonArray().apply { add("TeLoPerdiste Free"); add("TeLoPerdiste") })
                addAccount(data, 9, PREMIUM, "plan-premium", subscribed = true)
                // premium@example.com recorded yesterday's first show on Deportes and left it 2 s in (an ended show plays where the channel offers its past shows).
                data.getAsJsonArray("channels")[2].asJsonObject.add("services", com.google.gson.JsonArray().apply { add("TeLoPerdiste Free") })
                // Deportes' live stream is gone: the stand-in answers 404 for it (its recordings keep theirs).
                data.getAsJsonArray("channels")[2].asJsonObject.getAsJsonObject("streaming").apply {
                    addProperty("DASH", "streams/gone/manifest.mpd")
                    addProperty("HLS", "streams/gone/index.m3u8")
                }
                data.getAsJsonArray("accounts").last().asJsonObject.apply {
                    add("recordings", com.google.gson.JsonObject().apply { addProperty(RECORDED, 0) })
                    add("playbacks", com.google.gson.JsonObject().apply { addProperty(RECORDED, 2) })
                }
                // Each of Uno's shows is a series (the stand-in's series id: channel-title), its airings the episodes.
                data.getAsJsonObject("schedule").getAsJsonArray("uno").forEach {
                    it.asJsonObject.addProperty("url", "http://127.0.0.1:$port/streams/uno/manifest.mpd")
                    it.asJsonObject.addProperty("serieId", "uno-" + it.asJsonObject["title"].asString)
                }
                // zap@example.com (basic plan) is with a carrier that lists the channels it can upgrade to: Cine Clásico (outside the plan, no free catch-up) is one.
                data.getAsJsonArray("carriers").add(data.getAsJsonArray("carriers")[0].deepCopy().asJsonObject.apply { addProperty("id", "carrier-zap"); addProperty("freemiumFilter", true) })
                data.getAsJsonArray("channels")[3].asJsonObject.add("upgradablePlans", com.google.gson.JsonParser.parseString("[{\"_id\": \"plan-cine\", \"name\": \"Cine+\", \"price\": \"9,99\"}]"))
                // Western, for zap@example.com alone, is sold as the carrier's add-on Cine+ (Cine Clásico has no plan of its own).
                data.getAsJsonArray("plans")[3].asJsonObject.addProperty("incremental", true)
                data.getAsJsonArray("channels").add(data.getAsJsonArray("channels")[3].deepCopy().asJsonObject.apply {
                    addProperty("id", "ch-western"); addProperty("name", "western"); addProperty("code", "western"); addProperty("title", "Western"); addProperty("shortDescription", "Western"); addProperty("dial", 5); addProperty("order", 5)
                    add("plans", com.google.gson.JsonArray().apply { add("plan-cine") }); add("extraPlans", com.google.gson.JsonArray().apply { add("plan-cine") })
                })
                // Tele 6 (dial 6, after Western) is zap@example.com's alone: his carrier's add-on plan-tele, which he has.
                data.getAsJsonArray("plans").add(data.getAsJsonArray("plans")[3].deepCopy().asJsonObject.apply { addProperty("id", "plan-tele"); addProperty("code", "TELE"); add("channelsCode", com.google.gson.JsonArray().apply { add("tele") }) })
                data.getAsJsonArray("carriers").last().asJsonObject.getAsJsonArray("plans").add("plan-tele")
                data.getAsJsonArray("channels").add(data.getAsJsonArray("channels")[1].deepCopy().asJsonObject.apply {
                    addProperty("id", "ch-tele"); addProperty("name", "tele"); addProperty("title", "Tele 6"); addProperty("dial", 6); addProperty("order", 6)
                    add("plans", com.google.gson.JsonArray().apply { add("plan-tele") }); add("extraPlans", com.google.gson.JsonArray().apply { add("plan-tele") })
                })
                addAccount(data, 10, ZAPPER, "plan-basic")
                data.getAsJsonArray("accounts").last().asJsonObject.addProperty("carrier", "carrier-zap")
                data.getAsJsonArray("accounts").last().asJsonObject.add("extraPlans", com.google.gson.JsonArray().apply { add("plan-tele") })
                // Cine Clásico is licensed in Spain alone; abroad@example.com (premium) is in Portugal.
                data.getAsJsonArray("channels")[3].asJsonObject.add("areas", com.google.gson.JsonArray().apply { add("ES") })
                addAccount(data, 11, ABROAD, "plan-premium", subscribed = true)
                data.getAsJsonArray("accounts").last().asJsonObject.apply { addProperty("id", "user-abroad"); addProperty("area", "PT") }
            }
        }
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
        rows.first { label in Launch.texts(it) }.performClick()
        Launch.idle(1500)
    }

    private fun HomeActivity.overlay(tag: String) =
        supportFragmentManager.fragments.first().childFragmentManager.findFragmentByTag(tag)

    @After
    fun resetRx() = RxJavaPlugins.reset()

    /** The player's decoder lookups are kept per process: later tests look again (without a test's decoder). */
    @After
    fun forgetTheDecoders() = MediaCodecUtil.clearDecoderInfoCache()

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
    fun theBannerShowsTheShowOnAirAndItsOptionsOpenTheAudioAndSubtitles() {
        // An AAC decoder (Robolectric has none): without it the player selects no audio track and the app lists none.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.aac.decoder").setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(MediaFormat.createAudioFormat("audio/mp4a-latm", 48000, 1)).build()).build())
        MediaCodecUtil.clearDecoderInfoCache()
        val home = Launch.home(standIn)
        Launch.idle(1000)
        home.press(KeyEvent.KEYCODE_CHANNEL_UP)
        Launch.idle(1000)
        assertEquals("Noticias 24", home.banner())
        assertEquals(onAir("noticias"), home.text(R.id.currentShowTV))
        // The player loaded the stand-in's stream of the channel.
        assertTrue(home.exo()!!.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/streams/noticias/manifest.mpd"))

        // The stream has Spanish and English audio and subtitles: the banner's options offer "Language", which lists them.
        home.option("Language")
        val tracks = home.overlay("TrackSelectionFragment")!!
        assertEquals(listOf("Audio", "Spanish", "English", "Subtitles", "Disabled", "Spanish", "English"), Launch.texts(tracks.view))
        // The player starts on the device's language (English); choosing Spanish selects the Spanish audio track.
        fun audioPlaying() = home.exo()!!.currentTracks.groups.filter { it.type == C.TRACK_TYPE_AUDIO && it.isSelected }.map { it.getTrackFormat(0).language }
        assertEquals(listOf("en"), audioPlaying())
        val audio = tracks.requireView().findViewById<ViewGroup>(R.id.audioLLC)!!
        (0 until audio.childCount).map { audio.getChildAt(it) }.first { "Spanish" in Launch.texts(it) }.performClick()
        Launch.idle(1000)
        assertEquals(listOf("es"), audioPlaying())
        val subtitles = tracks.requireView().findViewById<ViewGroup>(R.id.subtitlesLLC)!!
        (0 until subtitles.childCount).map { subtitles.getChildAt(it) }.first { "English" in Launch.texts(it) }.performClick()
        Launch.idle(1000)
        val selected = home.exo()!!.currentTracks.groups.filter { it.type == C.TRACK_TYPE_TEXT && it.isSelected }
        assertEquals(listOf("en"), selected.map { it.getTrackFormat(0).language })
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Uno's options -> "Last 7 days" -> a show's card (the newest by default) -> its menu's "Play"; the show's title. */
    private fun HomeActivity.playFromLastSevenDays(wait: Long = 3000, pick: (List<app.cards.EventCard>) -> View = { it.first() }): String {
        option("Last 7 days")
        Launch.idle(3000)
        val card = pick(views(window.decorView).filterIsInstance<app.cards.EventCard>())
        val title = Launch.texts(card).first { it.isNotBlank() }
        card.performClick()
        Launch.idle(2000)
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        views(menu).first { "Play" in Launch.texts(it) && it.hasOnClickListeners() }.performClick()
        Launch.idle(wait)
        return title
    }

    /** From a show played back: BACK closes the banner, BACK again and "Yes" go back to live TV. */
    private fun HomeActivity.backToLive() {
        press(KeyEvent.KEYCODE_BACK)
        press(KeyEvent.KEYCODE_BACK)
        views(window.decorView).first { it is TextView && it.text.toString() == "Yes" }.performClick()
    }

    @Test
    fun anEndedShowOfTheLastSevenDaysPlaysAsCatchUp() {
        Launch.pair(standIn)
        val screen = Robolectric.buildActivity(HomeActivity::class.java, Launch.startSplash().second).setup()
        val home = screen.get()
        Launch.idle(1500)
        // Uno's options offer its last seven days; a show's card opens its menu, whose "Play" plays it back.
        val title = home.playFromLastSevenDays()
        val manager = app.internalAppComponent.playbackManager
        assertTrue(manager.currentPlayer is VodPlaybackControl)
        assertEquals(title, manager.getCurrentEvent()?.title)
        assertTrue(home.exo()!!.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/streams/uno/manifest.mpd"))

        // Back at live TV, asked again, and the screen stopped before the access check answers: no player starts behind it.
        val show = manager.getCurrentEvent()!!
        home.backToLive()
        Launch.idle(2000)
        manager.playVod(show, true, ContentLocation.Vod)
        screen.pause().stop()
        Launch.idle(2000)
        assertEquals(null, manager.currentPlayer)
    }

    @Test
    fun aShowLeftPartWayResumesAtItsSavedPosition() {
        val home = Launch.home(standIn, PREMIUM)
        Launch.idle(1000)
        home.playFromLastSevenDays()
        val show = app.internalAppComponent.playbackManager.getCurrentEvent()!!.eventId
        // Left two seconds in and back at live TV: the backend keeps the position.
        home.exo()!!.seekTo(2000)
        home.backToLive()
        Launch.idle(2000)
        val saved = standIn.accountValue(PREMIUM, "playbacks").asJsonObject[show].asInt
        // (two seconds in, and what played on under load before the user was back at live TV)
        assertTrue(saved >= 2)

        // Played again, it starts at the saved position.
        home.playFromLastSevenDays(wait = 0)
        val manager = app.internalAppComponent.playbackManager
        val until = System.currentTimeMillis() + 10_000
        while (manager.currentPlayer !is VodPlaybackControl && System.currentTimeMillis() < until) Launch.idle(20)
        assertEquals(show, manager.getCurrentEvent()!!.eventId)
        // The event carries the saved position and the player starts there (the clip plays on in real time, so only from there on).
        assertEquals(saved, manager.getCurrentEvent()!!.seguirViendoSeconds)
        assertTrue(manager.currentPlayer!!.position >= saved * 1000L)
    }

    @Test
    fun anEndedRecordingOfTheRecordingsPagePlaysFromItsSavedPosition() {
        val home = Launch.home(standIn, PREMIUM)
        // BACK (twice: the banner first) opens the menu; its item 4 opens the recordings page, which lists the ended recording.
        val menu = Launch.openMenu(home, 4L)
        // Its card, not the start page's card of today's show (on air until 08:00), which stays until the page switches.
        val page = { menu.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.firstOrNull { it is app.calvibex.CalviBexFragment }?.view?.let { views(it) }.orEmpty() }
        val until = System.currentTimeMillis() + 10_000
        while (page().none { it is app.cards.EventCard && "Resumen deportivo" in Launch.texts(it) } && System.currentTimeMillis() < until) Launch.idle(200)
        page().first { it is app.cards.EventCard && "Resumen deportivo" in Launch.texts(it) }.performClick()
        Launch.idle(2000)
        views(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView).first { "Play" in Launch.texts(it) && it.hasOnClickListeners() }.performClick()

        // It plays as VOD from the recording's stream, at the position the backend saved for it.
        val manager = app.internalAppComponent.playbackManager
        val started = System.currentTimeMillis() + 10_000
        while (manager.currentPlayer !is VodPlaybackControl && System.currentTimeMillis() < started) Launch.idle(20)
        assertEquals(RECORDED, manager.getCurrentEvent()!!.eventId)
        assertEquals(standIn.baseUrl() + "streams/deportes/manifest.mpd", home.exo()!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals(2, manager.getCurrentEvent()!!.seguirViendoSeconds)
        assertTrue(manager.currentPlayer!!.position.toString(), manager.currentPlayer!!.position >= 2000L)
    }

    @Test
    fun anEpisodesEndPlaysTheNextEpisode() {
        val home = Launch.home(standIn)
        Launch.idle(1000)
        val manager = app.internalAppComponent.playbackManager
        val live = manager.getCurrentEvent()?.eventId
        // A show's second card in its row (newest first): an episode with a next one.
        home.playFromLastSevenDays(wait = 0) { cards ->
            val titles = cards.map { card -> Launch.texts(card).first { it.isNotBlank() } }
            val title = checkNotNull(titles.firstOrNull { t -> titles.count { it == t } > 1 }) { titles.toString() }
            cards.filterIndexed { i, _ -> titles[i] == title }[1]
        }
        // The episode chosen is the first the player takes after live TV.
        val started = System.currentTimeMillis() + 10_000
        while (manager.getCurrentEvent()?.eventId == live && System.currentTimeMillis() < started) Launch.idle(50)
        val episode = manager.getCurrentEvent()!!.eventId

        // At its end the next episode plays (the series' seasons are in by then): the show's next airing (the next day's: the schedule repeats daily).
        Launch.idle(3000)
        home.exo()!!.seekTo(3800)
        val (channel, day, time) = Regex("(.+)-(\\d{8})-(\\d{4})").matchEntire(episode)!!.destructured
        val next = java.time.LocalDate.parse(day, java.time.format.DateTimeFormatter.BASIC_ISO_DATE).plusDays(1)
        val expected = "$channel-${next.format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE)}-$time"
        val deadline = System.currentTimeMillis() + 20_000
        while (manager.getCurrentEvent()?.eventId != expected && System.currentTimeMillis() < deadline) Launch.idle(200)
        assertEquals(expected, manager.getCurrentEvent()!!.eventId)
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
        assertTrue(Launch.texts(prompt.view).contains("Are you still watching?"))

        // Unanswered for a minute: the prompt closes, playback stops and the menu opens.
        clock.advanceTimeBy(1, TimeUnit.MINUTES)
        Launch.idle(1000)
        assertEquals(null, home.supportFragmentManager.findFragmentByTag("DeadManConfirmationFragment"))
        assertEquals(ExoPlayer.STATE_IDLE, home.exo()!!.playbackState)
        assertTrue(home.supportFragmentManager.findFragmentByTag("HomeMenuFragment") != null)
    }

    @Test
    fun aChannelWhoseStreamFailsShowsTheErrorOnceThePlayerStopsRetrying() {
        val home = Launch.home(standIn)
        Launch.idle(1000)
        // Down from Uno wraps to Deportes, whose stream answers 404.
        home.press(KeyEvent.KEYCODE_CHANNEL_DOWN)
        assertEquals("Deportes", home.banner())
        val error = home.findViewById<TextView>(R.id.playerErrorTV)!!
        assertEquals(View.GONE, error.visibility)
        // The player retries after 8, 16 and 32 s (TvUpLoadErrorPolicy): its clock runs on past each.
        val deadline = System.currentTimeMillis() + 10_000
        while (error.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(33))
            Launch.idle(300)
        }
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(app.getString(R.string.error_general), error.text.toString())
    }

    /**
     * With an AAC decoder (Robolectric has none, so the player selects Cine's audio and opens its DRM
     * session), [account]'s home dials 4: Cine, protected, is tuned (a refused licence may already show its error over the banner).
     */
    private fun tuneCine(account: String): HomeActivity {
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.aac.decoder").setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(MediaFormat.createAudioFormat("audio/mp4a-latm", 48000, 1)).build()).build())
        MediaCodecUtil.clearDecoderInfoCache()
        val home = Launch.home(standIn, account)
        Launch.idle(1000)
        home.press(KeyEvent.KEYCODE_4)
        home.press(KeyEvent.KEYCODE_DPAD_CENTER)
        val deadline = System.currentTimeMillis() + 10_000
        val tuned = { app.internalAppComponent.playbackManager.getCurrentChannel()?.name }
        while (tuned() != "cine" && System.currentTimeMillis() < deadline) Launch.idle(200)
        assertEquals("cine", tuned())
        return home
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-xhdpi")
    fun aProtectedChannelsLicenceAnswerShowsTheFingerprintOverlay() {
        val home = tuneCine(PREMIUM)

        // Its licence request went to the channel's licence URL; the answer asks for the fingerprint: the user id shows over the picture.
        val overlay = home.findViewById<ViewGroup>(R.id.fingerprintContainerFL)!!
        val deadline = System.currentTimeMillis() + 10_000
        while (overlay.childCount == 0 && System.currentTimeMillis() < deadline) Launch.idle(200)
        assertTrue(standIn.requests.toString(), "POST /licence/channel/cine" in standIn.requests)
        assertEquals(app.internalAppComponent.userProvider.getUser().id, (overlay.getChildAt(0) as TextView).text.toString())
        // The DRM device took the licence's key: the channel plays (on a loaded machine the short clip may have ended by then).
        val exo = home.exo()!!
        assertTrue(exo.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/streams/cine/manifest.mpd"))
        val played = listOf(ExoPlayer.STATE_READY, ExoPlayer.STATE_ENDED)
        val ready = System.currentTimeMillis() + 10_000
        while (exo.playbackState !in played && exo.playerError == null && System.currentTimeMillis() < ready) Launch.idle(200)
        assertEquals(null, exo.playerError)
        assertTrue(exo.playbackState.toString(), exo.playbackState in played)
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-xhdpi")
    fun aProtectedChannelRefusedOutsideItsAreasShowsTheGeoblockingMessage() {
        val home = tuneCine(ABROAD)
        // The licence server refuses the TV of an account outside Cine's areas (103): once the player
        // stops retrying the licence (its clock runs on), it shows the message.
        val message = app.getString(R.string.player_drm_error_103)
        val deadline = System.currentTimeMillis() + 15_000
        while (message !in Launch.texts(home) && System.currentTimeMillis() < deadline) {
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2))
            Launch.idle(200)
        }
        assertTrue(standIn.requests.toString(), "POST /licence/channel/cine" in standIn.requests)
        assertTrue(Launch.texts(home).toString(), message in Launch.texts(home))
    }

    @Test
    fun theDialStepsToTheShowBeforeOrAfterTheOneOnAir() {
        val data = com.google.gson.JsonParser.parseString(java.io.File("stubs/backend/data.json").readText()).asJsonObject
        val titles = data.getAsJsonObject("schedule").getAsJsonArray("uno").map { it.asJsonObject.get("title").asString }
        val home = Launch.home(standIn)
        // The splash started FetchTodaysEpgWork, which saves the day's shows: left and right in the dial step through Uno's.
        val work = androidx.work.WorkManager.getInstance(app)
        val deadline = System.currentTimeMillis() + 30_000
        while (work.getWorkInfosForUniqueWork("FetchTodaysEpgWork").get().none { it.state.isFinished } && System.currentTimeMillis() < deadline) Launch.idle(100)
        home.option("Open the dial")
        val dial = home.overlay("DialFragment")!!
        fun shows(title: String): Boolean {
            val until = System.currentTimeMillis() + 10_000
            while (title !in Launch.texts(dial.view) && System.currentTimeMillis() < until) Launch.idle(100)
            return title in Launch.texts(dial.view)
        }
        val synopses = data.getAsJsonObject("schedule").getAsJsonArray("uno").map { it.asJsonObject.get("synopsis").asString }
        val now = titles.indexOf(onAir("uno"))
        assertTrue(Launch.texts(dial.view).toString(), shows(titles[now]))
        // The dial's details: the channel and the show's synopsis.
        assertTrue(Launch.texts(dial.view).toString(), Launch.texts(dial.view).containsAll(listOf("Uno", synopses[now])))
        // The details' view made again while the fragment stays (as on a return through the back stack) shows them again.
        val details = dial.childFragmentManager.findFragmentById(R.id.detail_dial_fragment_container)!!
        dial.childFragmentManager.beginTransaction().detach(details).commitNow()
        dial.childFragmentManager.beginTransaction().attach(details).commitNow()
        Launch.idle(500)
        assertTrue(Launch.texts(dial.view).toString(), Launch.texts(dial.view).containsAll(listOf("Uno", synopses[now])))
        val (away, back, step) = if (now > 0) Triple(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT, -1)
            else Triple(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT, 1)
        Launch.press(home, away)
        assertTrue(Launch.texts(dial.view).toString(), shows(titles[now + step]))
        assertTrue(Launch.texts(dial.view).toString(), synopses[now + step] in Launch.texts(dial.view))
        Launch.press(home, back)
        assertTrue(Launch.texts(dial.view).toString(), shows(titles[now]))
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
        rows.first { "Open the dial" in Launch.texts(it) }.performClick()
        Launch.idle(1500)
        val dial = home.supportFragmentManager.fragments.first().childFragmentManager.findFragmentByTag("DialFragment")!!
        val listed = Launch.texts(dial.view)
        assertTrue(listed.toString(), listed.containsAll(listOf("1", "Uno", "2", "Noticias 24", "3", "Deportes")))
        assertTrue("Cine Clásico" !in listed)
        // Its rows wrap around the list; it shows the show on air of the channel playing.
        assertEquals(listOf("1", "Uno"), listed.subList(6, 8))
        // The show on air comes with the channel's events: under load that may take a few seconds.
        val deadline = System.currentTimeMillis() + 10_000
        while (onAir("deportes") !in Launch.texts(dial.view) && System.currentTimeMillis() < deadline) Launch.idle(500)
        assertTrue(Launch.texts(dial.view).toString(), onAir("deportes") in Launch.texts(dial.view))
    }

    @Test
    fun aChannelWithZappingDisabledOffersToWatchOrHideItAndOnceHiddenZappingSkipsIt() {
        val home = Launch.home(standIn, ZAPPER)
        Launch.idle(1000)
        val buttons = listOf(app.getString(R.string.detail_show_want_watch_btn_text), app.getString(R.string.hide_channel))
        fun click(fragment: androidx.fragment.app.Fragment, label: String) = views(fragment.requireView()).first { it is android.widget.Button && it.text == label }.performClick()
        // The player's overlay asks what to do, with the channel's description.
        fun question(channel: String) = home.overlay("PlayerOverlayConfirmationTag")!!.also { assertTrue(Launch.texts(it.view).toString(), channel in Launch.texts(it.view)) }
        // "I want to watch it": the request is sent, its confirmation shows and after OK the zap goes on the way it went (banner and stream).
        fun watch(channel: String, then: String, stream: String) {
            click(question(channel), buttons[0])
            Launch.idle(2000)
            val sent = home.overlay("PlayerOverlayConfirmationTag")!!
            assertTrue(Launch.texts(sent.view).toString(), app.getString(R.string.plan_feature_request_success) in Launch.texts(sent.view))
            click(sent, app.getString(R.string.ok))
            Launch.idle(2000)
            assertEquals(then, home.banner())
            assertTrue(home.exo()!!.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/streams/$stream/manifest.mpd"))
            assertTrue(home.exo()!!.playbackState != androidx.media3.common.Player.STATE_IDLE)
        }
        // Dial 5 from Uno: Western asks. It is sold as the add-on Cine+: the backend notes the request for that plan; after OK the zap goes on up: Tele 6 plays.
        home.press(KeyEvent.KEYCODE_5)
        home.press(KeyEvent.KEYCODE_DPAD_CENTER)
        val confirmation = question("Western")
        assertEquals(buttons, views(confirmation.requireView()).filterIsInstance<android.widget.Button>().filter { it.isShown }.map { it.text.toString() })
        assertTrue(Launch.texts(confirmation.view).contains(app.getString(R.string.channnel_zapping_disabled)))
        watch("Western", "Tele 6", "noticias")
        assertEquals(listOf("plan-cine"), standIn.addonPlanRequests)

        // "Hide channel": the backend keeps the line-up with it hidden and the first channel plays.
        home.press(KeyEvent.KEYCODE_CHANNEL_DOWN)
        click(question("Western"), buttons[1])
        Launch.idle(2000)
        val western = standIn.accountValue(ZAPPER, "channels").asJsonArray.map { it.asJsonObject }.first { it["channelCode"].asString == "western" }
        assertTrue(western["hidden"].asBoolean)
        assertEquals("Uno", home.banner())
        // Up from Deportes onto Cine Clásico, which has no plan of its own: the backend notes the request for the channel; after OK the channel after it (Western hidden) plays.
        repeat(3) { home.press(KeyEvent.KEYCODE_CHANNEL_UP) }
        watch("Cine Clásico", "Tele 6", "noticias")
        assertEquals(listOf("cine"), standIn.channelRequests)
        // Down from Tele 6 onto Cine Clásico: after OK the channel before it plays.
        home.press(KeyEvent.KEYCODE_CHANNEL_DOWN)
        watch("Cine Clásico", "Deportes", "gone")
    }
}

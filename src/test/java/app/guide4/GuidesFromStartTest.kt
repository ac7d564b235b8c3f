package app.guide4

import android.view.KeyEvent
import android.view.View
import com.milevo.tvapp.R
import com.milevo.tvapp.view.home.menu.HomeMenuFragment
import menuitems.MenuRow
import android.view.ViewGroup
import android.widget.TextView
import com.milevo.tvapp.view.home.HomeActivity
import java.time.ZoneId
import events.AppEvents
import events.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import lorberio.ChannelNowFragment
import androidx.leanback.widget.ListRow
import com.milevo.tvapp.view.home.calvibex.channel.ChannelRowsFragment
import androidx.fragment.app.Fragment
import android.view.ViewGroup as Group
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.milevo.tvapp.TVUpApplication
import java.io.File
import java.time.LocalTime
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import start.FromStart
import start.Launch

/** The guide jobs from the program's start (a paired TV at home): channels now, per-channel guide and last 7 days, recordings. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class GuidesFromStartTest : FromStart() {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // The channels record, and the demo account is on the premium plan, subscribed (it may record and play the last seven days).
            val port = freePort()
            standIn = withData(port) { data ->
                for (channel in data.getAsJsonArray("channels")) channel.asJsonObject.add("services", JsonArray().apply { add("Timeshift"); add("Grabaciones") })
                // Deportes also offers its last seven days; its shows play back from its stream.
                data.getAsJsonArray("channels").map { it.asJsonObject }.first { it["name"].asString == "deportes" }["services"].asJsonArray.add("TeLoPerdiste")
                for (show in data.getAsJsonObject("schedule").getAsJsonArray("deportes")) show.asJsonObject.addProperty("url", "http://127.0.0.1:$port/streams/deportes/manifest.mpd")
                // Uno's shows are films (a single recording is cancelled on the banner); deportes' are series (a series id per title, season 1, category series).
                for (show in data.getAsJsonObject("schedule").getAsJsonArray("uno")) show.asJsonObject.addProperty("category", "cat-cine")
                for (show in data.getAsJsonObject("schedule").getAsJsonArray("deportes")) show.asJsonObject.apply {
                    addProperty("serieId", "deportes-" + get("title").asString); addProperty("season", 1); addProperty("episode", 1); addProperty("category", "cat-series")
                }
                data.getAsJsonArray("accounts")[0].asJsonObject.addProperty("plan", "plan-premium")
                data.getAsJsonArray("accounts")[0].asJsonObject.add("currentPlanSubscription", JsonParser.parseString("""{"status":"activo","planId":"plan-premium","paymentMethod":"card"}"""))
                // Cine's films carry a genre (the last-7-days movies page lists them by genre).
                data.getAsJsonObject("schedule").getAsJsonArray("cine").forEachIndexed { i, show -> show.asJsonObject.addProperty("gender", genreOf(i)) }
                // The account holds an ended recording: Noticias' first show of yesterday.
                data.getAsJsonArray("accounts")[0].asJsonObject.add("recordings", com.google.gson.JsonObject().apply { addProperty(ENDED_RECORDING, 0) })
            }
        }

        /** The id of the account's ended recording in the class's data (Noticias' first show of yesterday, Madrid time). */
        val ENDED_RECORDING = "noticias-" + java.time.LocalDate.now(ZoneId.of("Europe/Madrid")).minusDays(1).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE) + "-" +
            JsonParser.parseString(File("stubs/backend/data.json").readText()).asJsonObject.getAsJsonObject("schedule").getAsJsonArray("noticias")[0].asJsonObject["time"].asString.replace(":", "")

        /** The genre of cine's film [index] in the class's data: drama and comedy in turn. */
        fun genreOf(index: Int) = if (index % 2 == 0) "gen-drama" else "gen-comedia"
    }

    /** Waits (10 s at most) until the screen's texts meet the check. */
    private fun shows(home: HomeActivity, check: (List<String>) -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        while (!check(Launch.texts(home)) && System.currentTimeMillis() < deadline) Launch.idle(200)
        return check(Launch.texts(home))
    }

    private var home: HomeActivity? = null

    /** Home, then Deportes tuned by its number (3, OK). */
    private fun homeOnDeportes(): HomeActivity {
        val home = Launch.home(standIn).also { home = it }
        Launch.press(home, KeyEvent.KEYCODE_3)
        Launch.press(home, KeyEvent.KEYCODE_DPAD_CENTER, 1000)
        assertTrue(until { onAir().sourceId == "ch-deportes" })
        return home
    }

    /** Waits (10 s at most) until [check] holds; gives its last answer. */
    private fun until(check: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < deadline) Launch.idle(200)
        return check()
    }

    /** Robolectric keeps each test's activity: its view model (and its bus listener) goes with the test. */
    @After
    fun leaveHome() = home?.viewModelStore?.clear() ?: Unit

    /** Titles of the stand-in's daily programme of channel uno, and the one on air now. */
    private val unoSchedule = JsonParser.parseString(File("stubs/backend/data.json").readText())
        .asJsonObject.getAsJsonObject("schedule").getAsJsonArray("uno").map { it.asJsonObject }

    private fun unoOnAir(): String {
        val now = LocalTime.now(ZoneId.of("Europe/Madrid")).toSecondOfDay() / 60
        return unoSchedule.first { val begin = LocalTime.parse(it["time"].asString).toSecondOfDay() / 60
            now >= begin && now < begin + it["minutes"].asInt }["title"].asString
    }

    /** Menu -> Channels: a row per channel of the plan, each with the show on air (the stand-in's EPG). */
    @Test
    fun aChannelsPageShowsEachChannelsShowOnAir() {
        val home = Launch.home(standIn).also { home = it }
        menu(home, 3)
        assertTrue(until { pages(home).any { it is ChannelNowFragment } })
        val page = pages(home).filterIsInstance<ChannelNowFragment>().single()
        val channels = JsonParser.parseString(File("stubs/backend/data.json").readText()).asJsonObject.getAsJsonArray("channels")
            .map { it.asJsonObject }.filter { c -> c.getAsJsonArray("plans").any { it.asString == "plan-premium" } }.map { it["id"].asString }
        until { page.channelRowsById.size == channels.size }
        val rows = page.channelRowsById.mapValues { (_, row) -> (0 until row.adapter.size()).map { (row.adapter.get(it) as com.milevo.android.data.model.Event).title } }
        assertEquals(channels, rows.keys.toList())
        assertEquals(listOf(unoOnAir()), rows["ch-uno"])
    }

    /** The options menu's "channel guide" posts LorbeRioEvent with the event's channel id. */
    @Test
    fun theChannelGuideShowsTheChannelsComingEpg() {
        val home = Launch.home(standIn).also { home = it }
        EventBus.events.onNext(AppEvents.LorbeRioEvent("ch-uno"))
        assertTrue(Launch.texts(home).toString(), shows(home) { it.contains(unoOnAir()) })
    }

    /** The options menu's "last 7 days" posts Last7DaysEvent: the channel's ended events of the week, a row per day. */
    @Test
    fun theLastSevenDaysShowTheChannelsPastEvents() {
        val home = Launch.home(standIn).also { home = it }
        EventBus.events.onNext(AppEvents.Last7DaysEvent("ch-uno"))
        val rows = { pages(home).filterIsInstance<ChannelRowsFragment>().flatMap { page -> (0 until page.rowsAdapter.size()).map { page.rowsAdapter.get(it) as ListRow } } }
        val titles = { rows().flatMap { row -> (0 until row.adapter.size()).map { (row.adapter.get(it) as com.milevo.android.data.model.Event).title } } }
        assertTrue(titles().toString(), until { titles().containsAll(unoSchedule.map { it["title"].asString }) })
        // Each row is a day of its own (the screen names it); a day's shows are at most the channel's daily programme.
        assertEquals(rows().size, rows().map { it.headerItem.name }.distinct().size)
        assertTrue(rows().all { it.adapter.size() <= unoSchedule.size })
    }

    /** Opens the menu (if it is not open yet) and chooses its item [id] (HomeMenuItemsLoader's ids). */
    private fun menu(home: HomeActivity, id: Long): HomeMenuFragment {
        // Back closes the banner if it shows, then opens the menu.
        for (i in 0 until 3) if (home.supportFragmentManager.findFragmentById(R.id.main_fragment_dock)?.takeIf { it.isVisible } !is HomeMenuFragment) Launch.press(home, KeyEvent.KEYCODE_BACK, 1000)
        Launch.idle(1000)
        val menu = home.supportFragmentManager.findFragmentById(R.id.main_fragment_dock) as HomeMenuFragment
        val items = (0 until menu.adapter.size()).map { (menu.adapter.get(it) as MenuRow).headerItem.id }
        menu.setSelectedPosition(items.indexOf(id).also { check(it >= 0) { "no item $id in $items" } })
        Launch.idle(2000)
        return menu
    }

    /** The fragments in [home]'s dock, at any depth. */
    private fun pages(home: HomeActivity): List<Fragment> =
        generateSequence(home.supportFragmentManager.fragments) { level -> level.flatMap { it.childFragmentManager.fragments }.ifEmpty { null } }.flatten().toList()

    /** The show on air on the channel the player shows (the banner's event). */
    private fun onAir(): com.milevo.android.data.model.Event {
        val banner = { pages(home!!).filterIsInstance<app.playback.ui.PilotoFragment>().firstOrNull()?.currentEvent }
        check(until { banner()?.isLive == true }) { "no show on air: ${banner()}" }
        return banner()!!
    }

    /** The blue key on the banner opens the event's options; the row titled [title] is chosen. */
    private fun option(home: HomeActivity, title: Int) {
        Launch.press(home, KeyEvent.KEYCODE_PROG_BLUE, 1000)
        choose(home, title)
    }

    /** Chooses the shown options menu's row titled [title]. */
    private fun choose(home: HomeActivity, title: Int) {
        val rows = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.requireViewById<Group>(R.id.contentOptionsLL)
        val titles = (0 until rows.childCount).map { rows.getChildAt(it).requireViewById<TextView>(R.id.optionMenuTitleTV).text.toString() }
        rows.getChildAt(titles.indexOf(home.getString(title)).also { check(it >= 0) { "no ${home.getString(title)} in $titles" } }).performClick()
        Launch.idle(1500)
    }

    /** Clicks the shown confirmation dialog's button [id] (primaryActionBT / secondayActionBT). */
    private fun confirm(home: HomeActivity, id: Int) {
        val button = pages(home).mapNotNull { it.view?.findViewById<View>(id) }.first { it.isShown }
        button.performClick()
        Launch.idle(1500)
    }

    /**
     * The premium plan records Noticias' show on air (banner options -> Record) through the backend;
     * the menu's recordings page lists it.
     */
    @Test
    fun aPremiumAccountRecordsAndTheMenuListsTheRecording() {
        val home = Launch.home(standIn).also { home = it }
        // On Noticias (one channel up), so the recording left in the process's database meets no later class's Uno.
        Launch.press(home, KeyEvent.KEYCODE_CHANNEL_UP, 1000)
        assertTrue(until { onAir().sourceId == "ch-noticias" })
        val show = onAir()
        option(home, R.string.btn_rec1)
        assertTrue(until { standIn.recordings("demo@example.com")[show.id] == 0 })

        menu(home, 4)
        assertTrue(Launch.texts(home).toString(), shows(home) { it.contains(show.title) })
    }

    /**
     * Menu -> Recordings lists the account's ended recording (class data); its card's options -> Delete recording,
     * confirmed, deletes it at the backend and the page no longer lists it.
     */
    @Test
    fun anEndedRecordingIsListedAndDeleted() {
        val home = Launch.home(standIn).also { home = it }
        menu(home, 4)
        val listed = { pages(home).filterIsInstance<app.calvibex.CalviBexFragment>().filter { it.sourceType == app.base.ContentType.Recordings }
            .flatMap { page -> page.rowAdapters.values.flatMap { row -> (0 until row.size()).map { (row.get(it) as com.milevo.android.data.model.Event).id } } } }
        assertTrue(listed().toString(), until { ENDED_RECORDING in listed() })
        // Its card: the page's row that holds it, at its place in the row.
        val page = pages(home).filterIsInstance<app.calvibex.CalviBexFragment>().single { it.sourceType == app.base.ContentType.Recordings }
        val places = (0 until page.rowsAdapter.size()).map { r -> (page.rowsAdapter.get(r) as ListRow).adapter.let { a -> (0 until a.size()).map { (a.get(it) as com.milevo.android.data.model.Event).id } } }
        val row = places.indexOfFirst { ENDED_RECORDING in it }
        fun grid(v: View): androidx.leanback.widget.HorizontalGridView? = v as? androidx.leanback.widget.HorizontalGridView ?: (v as? Group)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { grid(g.getChildAt(it)) } }
        grid(page.verticalGridView!!.findViewHolderForAdapterPosition(row)!!.itemView)!!.findViewHolderForAdapterPosition(places[row].indexOf(ENDED_RECORDING))!!.itemView.performClick()
        Launch.idle(1000)
        choose(home, R.string.btn_delete_recording)
        confirm(home, R.id.primaryActionBT)
        assertTrue(until { ENDED_RECORDING !in standIn.recordings("demo@example.com") })
        assertTrue(listed().toString(), until { ENDED_RECORDING !in listed() })
    }

    /** On Deportes (dial 3) the show on air is an episode: Record -> season records the season through the backend; Cancel season cancels it. */
    @Test
    fun aSeriesSeasonIsRecordedAndCancelled() {
        val home = homeOnDeportes()
        val episode = onAir()
        val recordings = { standIn.recordings("demo@example.com") }
        option(home, R.string.btn_rec1)
        confirm(home, R.id.secondayActionBT)
        assertTrue(recordings().toString(), until { recordings()[episode.id] == 1 })
        option(home, R.string.cancel_season)
        confirm(home, R.id.primaryActionBT)
        assertTrue(recordings().toString(), until { episode.id !in recordings() })
    }

    /** On Uno (the start channel; its shows are films here) the banner's options record the film on air, then Cancel recording (confirmed) cancels it. */
    @Test
    fun aFilmsRecordingIsCancelled() {
        val home = Launch.home(standIn).also { home = it }
        assertTrue(until { onAir().sourceId == "ch-uno" })
        val film = onAir()
        val recordings = { standIn.recordings("demo@example.com") }
        option(home, R.string.btn_rec1)
        assertTrue(recordings().toString(), until { recordings()[film.id] == 0 })
        option(home, R.string.btn_cancel_recording)
        confirm(home, R.id.primaryActionBT)
        assertTrue(recordings().toString(), until { film.id !in recordings() })
    }

    /**
     * On Deportes (dial 3) the banner's options -> Last 7 days -> an older airing of a show (its series) -> Play:
     * the banner's episodes button opens the seasons page, which lists the series' episodes (its ended airings of the week).
     */
    @Test
    fun aSeriesEpisodesButtonListsItsSeasonsEpisodes() {
        val home = homeOnDeportes()
        option(home, R.string.btn_u7d)
        Launch.idle(2000)
        fun cards(v: View): List<app.cards.EventCard> = if (v is app.cards.EventCard) listOf(v) else if (v is Group) (0 until v.childCount).flatMap { cards(v.getChildAt(it)) } else emptyList()
        val titles = cards(home.window.decorView).map { it.title.text.toString() }
        val title = checkNotNull(titles.firstOrNull { t -> titles.count { it == t } > 1 }) { titles.toString() }
        cards(home.window.decorView).filter { it.title.text.toString() == title }[1].performClick()
        Launch.idle(1000)
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.requireViewById<Group>(R.id.contentOptionsLL)
        val options = (0 until menu.childCount).map { menu.getChildAt(it).requireViewById<TextView>(R.id.optionMenuTitleTV).text.toString() }
        menu.getChildAt(options.indexOf(home.getString(R.string.btn_play))).performClick()
        val episodes = { pages(home).firstOrNull { it is app.playback.ui.PilotoFragment }?.view?.findViewById<View>(R.id.seasonGuideBtn) }
        assertTrue(until { episodes()?.visibility == View.VISIBLE })
        val series = (RuntimeEnvironment.getApplication() as TVUpApplication).internalAppComponent.playbackManager.getCurrentEvent()!!
        episodes()!!.performClick()
        Launch.idle(2000)

        // The stand-in's episodes: the show's airings on Deportes that ended in the last seven days.
        val show = JsonParser.parseString(File("stubs/backend/data.json").readText()).asJsonObject.getAsJsonObject("schedule")
            .getAsJsonArray("deportes").map { it.asJsonObject }.first { it["title"].asString == series.title }
        val now = java.time.ZonedDateTime.now(ZoneId.of("Europe/Madrid"))
        val aired = (7 downTo 0).map { now.toLocalDate().minusDays(it.toLong()) }.filter { day ->
            val end = day.atTime(LocalTime.parse(show["time"].asString)).atZone(now.zone).plusMinutes(show["minutes"].asLong)
            end.isBefore(now) && end.isAfter(now.minusDays(7))
        }.map { "deportes-" + it.format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE) + "-" + show["time"].asString.replace(":", "") }
        val page = { pages(home).filterIsInstance<app.seasons.SeasonsFragment>().firstOrNull() }
        val listed = { page()?.let { p -> (0 until p.rowsAdapter.size()).flatMap { r -> (p.rowsAdapter.get(r) as ListRow).adapter.let { a -> (0 until a.size()).map { (a.get(it) as com.milevo.android.data.model.Event).id } } } } }
        assertTrue(listed().toString(), until { listed() == aired })
    }

    /** Menu -> movies, then series, of the last 7 days (items 5, 6): each lists the stand-in's past shows of its type only, a row per genre. */
    @Test
    fun theMenusLastSevenDaysListsHoldOneTypeEach() {
        val home = Launch.home(standIn).also { home = it }
        val schedule = JsonParser.parseString(File("stubs/backend/data.json").readText()).asJsonObject.getAsJsonObject("schedule")
        val titles = { channel: String -> schedule.getAsJsonArray(channel).map { it.asJsonObject["title"].asString } }
        val listed = { type: app.base.ContentType -> pages(home).filterIsInstance<app.calvibex.CalviBexFragment>().filter { it.sourceType == type }.flatMap { page ->
            page.rowAdapters.values.flatMap { row -> (0 until row.size()).map { (row.get(it) as com.milevo.android.data.model.Event).title } } } }
        menu(home, 5)
        assertTrue(listed(app.base.ContentType.Movies).toString(), until { listed(app.base.ContentType.Movies).containsAll(titles("cine")) })
        assertTrue(listed(app.base.ContentType.Movies).none { it in titles("deportes") })
        // A row per genre of the films, each with that genre's films.
        val movies = pages(home).filterIsInstance<app.calvibex.CalviBexFragment>().single { it.sourceType == app.base.ContentType.Movies }
        val byGenre = titles("cine").withIndex().groupBy({ genreOf(it.index) }, { it.value }).mapValues { it.value.toSet() }
        assertEquals(byGenre, movies.rowAdapters.mapValues { (_, row) -> (0 until row.size()).map { (row.get(it) as com.milevo.android.data.model.Event).title }.toSet() })
        menu(home, 6)
        assertTrue(listed(app.base.ContentType.Series).toString(), until { listed(app.base.ContentType.Series).toSet() == titles("deportes").toSet() })
    }
}

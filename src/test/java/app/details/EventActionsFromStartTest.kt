package app.details

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.viewpager.widget.ViewPager
import anonymous.AnonymousQrFragment
import anonymous.PlanUpgradeFragment
import app.addon.EventDetailsFragment
import app.brabemex.BrabeMexFragment
import app.cards.EventCard
import app.tv.rows.EventRow
import app.channels.ChannelScreenActions.SponsoredTarget.SponsoredSectionTarget
import app.guide4.GuideTvFragment
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.Slider
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.milevo.android.data.entity.user.RecordingStatus
import com.milevo.tvapp.R
import com.milevo.tvapp.TVUpApplication
import com.milevo.tvapp.ad.AdActivity
import playback.VodPlaybackControl
import qrcode.QrCodeEncoder
import com.milevo.tvapp.view.home.HomeActivity
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import start.FromStart
import start.Launch
import stub.backend.BackendStandIn

/**
 * Event actions from the program's start: on the player banner the blue key opens the options
 * menu of the show on air (EventMenuController, EventActionViewModel, TvActionEffectHandler) and
 * each chosen action runs. Stand-in data for this class: channel Uno offers timeshift, recordings
 * and catch-up; premium@example.com is on the premium plan with an active subscription; the demo
 * account (basic plan) starts on Noticias, which offers timeshift but no start over; Cine's shows are
 * films on demand; Deportes' ended shows are the Radio app's (a deep link into it), the premium plan
 * sponsoring (an ad) opening such an app; the carrier lists
 * its locked channels with their upgrades (Cine, Cine+ for the basic plan) and the demo user's start
 * page shows the Cine+ add-on's slider; guest@example.com is on the anonymous plan, which has an upgrade link.
 */
class EventActionsFromStartTest : FromStart() {

    companion object {
        private const val RADIO = "org.example.radio"
        private const val RADIO_LINK = "radio://programa/deportes"
        private const val GUEST = "guest@example.com"
        private val GONE = "uno-" + java.time.LocalDate.now(java.time.ZoneId.of("Europe/Madrid")).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE) + "-0001"
        private const val UPGRADE_LINK = "https://tv.example.test/upgrade"

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            standIn = withData { data ->
                val channels = data.getAsJsonArray("channels")
                channels[0].asJsonObject.add("services", JsonArray().apply { add("Timeshift"); add("Grabaciones"); add("TeLoPerdiste") })
                channels[1].asJsonObject.add("services", JsonArray().apply { add("Timeshift") })
                // Cine (premium, last on the dial) shows films on demand.
                channels[3].asJsonObject.add("services", JsonArray().apply { add("Timeshift"); add("Grabaciones"); add("TeLoPerdiste") })
                data.getAsJsonObject("schedule").getAsJsonArray("cine").forEach { it.asJsonObject.addProperty("kind", "MediaProduction") }
                // Their plots run to 300 words (a few pages of the details row).
                data.getAsJsonObject("schedule").getAsJsonArray("cine").forEach { it.asJsonObject.addProperty("synopsis", List(30) { "Una familia viaja al sur en busca de un tesoro perdido." }.joinToString(" ")) }
                // Deportes (third on the dial): its shows but the one on air now live in the Radio app.
                channels[2].asJsonObject.add("services", JsonArray().apply { add("Timeshift"); add("TeLoPerdiste") })
                val now = java.time.LocalTime.now(java.time.ZoneId.of(data["timeZone"].asString))
                val shows = data.getAsJsonObject("schedule").getAsJsonArray("deportes").map { it.asJsonObject }
                val onAir = shows.lastOrNull { !java.time.LocalTime.parse(it["time"].asString).isAfter(now) } ?: shows.last()
                shows.filter { it !== onAir }.forEach {
                    it.addProperty("kind", "CpgEvent")
                    it.addProperty("app", RADIO)
                    it.add("deepLinks", JsonParser.parseString("""{"android_tv":"$RADIO_LINK"}"""))
                    it.addProperty("url", "apps/radio?id=$RADIO")
                }
                // The demo user's start page also shows the Cine+ add-on's slider (as the corners').
                val sliders = data.getAsJsonObject("sliders")
                val startSliders = sliders.getAsJsonArray("slidersanonymouscorners")
                startSliders.add(sliders.getAsJsonArray("sliderscorners").first { it.asJsonObject.has("addon") }.deepCopy().asJsonObject.apply {
                    remove("lang"); addProperty("type", "corner")
                })
                // ... and a slider of a show of Uno that the backend does not have (no show of Uno starts at 00:01).
                val gone = data.getAsJsonObject("schedule").getAsJsonArray("uno")[0].asJsonObject.deepCopy().apply {
                    remove("time"); remove("minutes")
                    listOf("_id", "eventId").forEach { addProperty(it, GONE) }
                    listOf("kind" to "program", "channel" to "ch-uno", "channelCode" to "uno", "channelName" to "uno").forEach { (k, v) -> addProperty(k, v) }
                    val today = java.time.LocalDate.now(java.time.ZoneId.of(data["timeZone"].asString)).atStartOfDay(java.time.ZoneId.of(data["timeZone"].asString))
                    addProperty("beginTime", today.plusMinutes(1).toInstant().toString())
                    addProperty("endTime", today.plusMinutes(2).toInstant().toString())
                }
                startSliders.add(startSliders.last().deepCopy().asJsonObject.apply { remove("addon"); addProperty("id", "sc-gone"); add("relatedMedia", gone) })
                // The carrier lists its locked channels with their upgrades: Cine is one for the basic plan.
                data.getAsJsonArray("carriers").forEach { it.asJsonObject.addProperty("freemiumFilter", true) }
                channels[3].asJsonObject.add("upgradablePlans", JsonParser.parseString("""[{"_id": "plan-cine", "name": "Cine+", "price": "9,99"}]"""))
                addAccount(data, 9, PREMIUM, "plan-premium", subscribed = true)
                addAccount(data, 10, GUEST, "plan-anon")
                data.getAsJsonArray("plans").map { it.asJsonObject }.first { it["id"].asString == "plan-anon" }.addProperty("upgradeLink", UPGRADE_LINK)
                // The premium plan sponsors opening a third-party app: its section's ad plays then.
                data.getAsJsonArray("plans").map { it.asJsonObject }.first { it["id"].asString == "plan-premium" }.add("advertisement", JsonParser.parseString(
                    """{"enabled": true, "adsProvider": {"code": "vast", "endpoint": "http://127.0.0.1/ads/vast?user=[userId]"},
                       "sections": {"vastTags": {"startThirdPartyApp": {"enabled": true, "androidTv": "section=startThirdPartyApp"}},
                                    "impressions": {"periodicity": "day", "number": 1}, "adsWindow": {"minDuration": 5, "maxDuration": 30}}}"""
                ))
            }
        }
    }

    private val component get() = (RuntimeEnvironment.getApplication() as TVUpApplication).internalAppComponent

    /** The blue key on the banner: the rows of the options menu it opens. */
    private fun blueKey(home: HomeActivity): List<View> {
        Launch.press(home, KeyEvent.KEYCODE_PROG_BLUE, 1000)
        return menuRows()
    }

    /** The rows of the options menu shown last. */
    private fun menuRows(): List<View> {
        val rows = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.requireViewById<ViewGroup>(R.id.contentOptionsLL)
        return (0 until rows.childCount).map { rows.getChildAt(it) }
    }

    private fun View.title() = requireViewById<TextView>(R.id.optionMenuTitleTV).text.toString()

    private fun choose(home: HomeActivity, option: Int) {
        blueKey(home).first { it.title() == home.getString(option) }.performClick()
        Launch.idle(2000)
    }

    private fun cards(view: View): List<EventCard> = when {
        view is EventCard -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { cards(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shown(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(view.getChildAt(it), text) }
        else -> null
    }

    private fun onAir() = checkNotNull(component.playbackManager.getCurrentEvent()) { "no show on air on the banner" }

    /**
     * See details: the details row of the show, then its similar shows' row; across a TV's screen, the plot beside
     * the poster: a short one on one page, a long one (Cine's, from the start page) on a few pages of many words, which
     * RIGHT and LEFT turn.
     */
    @Test
    @Config(qualifiers = "w960dp-h540dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun seeDetailsOpensTheDetailsOfTheShowOnAir() {
        // A TV's screen is not in touch mode: views take focus from the remote's keys.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val home = Launch.home(standIn, PREMIUM)
        val event = onAir()

        choose(home, R.string.bt_ver_ficha)
        val details = home.supportFragmentManager.fragments.filterIsInstance<EventDetailsFragment>().single()
        assertEquals(event.title, details.requireView().requireViewById<TextView>(R.id.titleTV).text.toString())
        assertTrue(details.adapter.get(0) is EventDetailsFragment.EventDetailsRow && details.adapter.get(1) is EventRow)
        /** The plot's pager of [details] and the words of its page shown, the pager beside the poster in a row wider than half the screen. */
        fun plot(details: EventDetailsFragment): Pair<ViewPager, List<String>> {
            val pager = details.requireView().requireViewById<ViewPager>(R.id.plotViewPagerTV)
            val poster = details.requireView().requireViewById<View>(R.id.posterIV)
            fun left(view: View) = IntArray(2).also { view.getLocationOnScreen(it) }[0]
            assertTrue(pager.width > 0 && left(pager) >= left(poster) + poster.width && (poster.parent as View).width * 2 > home.window.decorView.width)
            val page = (0 until pager.childCount).map { pager.getChildAt(it) as TextView }.single { it.left == pager.scrollX }
            assertTrue(page.isShown)
            return pager to page.text.split(" ").filter { it.isNotBlank() }
        }
        val (pager, words) = plot(details)
        assertEquals(1, pager.adapter!!.count)
        assertEquals(details.event!!.displaySynopsis, words.joinToString(" "))

        Launch.press(home, KeyEvent.KEYCODE_BACK, 1000)
        val film = detailsFromTheStartPage(home, "ch-cine")
        val (filmPager, firstPage) = plot(film)
        assertTrue(filmPager.adapter!!.count in 2..10 && firstPage.size > 20)
        val indicator = film.requireView().requireViewById<TextView>(R.id.plotViewPagerIndicator)
        assertEquals("1 / ${filmPager.adapter!!.count}", indicator.text.toString())
        // With the plot focused, RIGHT and LEFT turn its pages.
        filmPager.requestFocus()
        Launch.press(home, KeyEvent.KEYCODE_DPAD_RIGHT, 1000)
        assertEquals("2 / ${filmPager.adapter!!.count}", indicator.text.toString())
        Launch.press(home, KeyEvent.KEYCODE_DPAD_LEFT, 1000)
        assertEquals("1 / ${filmPager.adapter!!.count}", indicator.text.toString())
    }

    /** The details of a show of Cine from the start page (Uno on air): red records the show, yellow plays it. */
    @Test
    fun recordAndPlayOnTheDetailsOfAShowRecordAndPlayIt() {
        val home = Launch.home(standIn, PREMIUM)
        val details = detailsFromTheStartPage(home, "ch-cine")
        val event = checkNotNull(details.event)

        Launch.press(home, KeyEvent.KEYCODE_PROG_RED, 2000)
        fun status() = component.mediaApi.loadRecording(event.eventId).subscribeOn(Schedulers.io()).blockingGet().recordingStatus
        var waited = 0
        while (status() == RecordingStatus.Error && waited++ < 20) Launch.idle(500)
        assertTrue(status() == RecordingStatus.Recording || status() == RecordingStatus.Programmed)
        Launch.press(home, KeyEvent.KEYCODE_PROG_YELLOW, 3000)
        assertEquals(event.id, onAir().id)
    }

    /** On the demo user's basic plan red on the details of a show of Cine (outside it) gives the upgrade dialog. */
    @Test
    fun recordOnTheDetailsOfAShowOnTheBasicPlanOffersTheUpgrade() {
        val home = Launch.home(standIn)
        detailsFromTheStartPage(home, "ch-cine")
        Launch.press(home, KeyEvent.KEYCODE_PROG_RED, 2000)
        assertTrue(Launch.texts(home).contains(home.getString(R.string.plan_feature_available_in_superior_plan)))
    }

    /** A start-page slider of a show the backend has no details of: the details screen asks for them, then goes back. */
    @Test
    fun theDetailsOfAShowTheBackendDoesNotHaveGoBack() {
        val home = Launch.home(standIn)
        val start = startPage(home)
        clickItem(start, items(start).filterIsInstance<Slider>().first { it.relatedMedia?.id == GONE })
        assertTrue(standIn.requests.any { it.endsWith("/content/events/$GONE/details") })
        assertTrue(fragments(home).none { it is EventDetailsFragment })
    }

    /** The start page's card of [sourceId]'s show on air, its menu's See details: the details screen. */
    private fun detailsFromTheStartPage(home: HomeActivity, sourceId: String): EventDetailsFragment {
        val start = startPage(home)
        clickItem(start, items(start).filterIsInstance<Event>().first { it.sourceId == sourceId })
        menuRows().first { it.title() == home.getString(R.string.bt_ver_ficha) }.performClick()
        Launch.idle(2000)
        return fragments(home).filterIsInstance<EventDetailsFragment>().single()
    }

    private fun fragments(home: HomeActivity) = generateSequence(home.supportFragmentManager.fragments) { level -> level.flatMap { it.childFragmentManager.fragments }.ifEmpty { null } }.flatten().toList()

    /** Back twice: the menu on the start page. */
    private fun startPage(home: HomeActivity): GuideTvFragment {
        Launch.press(home, KeyEvent.KEYCODE_BACK)
        Launch.press(home, KeyEvent.KEYCODE_BACK)
        Launch.idle(6000)
        return fragments(home).filterIsInstance<GuideTvFragment>().single()
    }

    @Test
    fun aLongPressOnOkOpensTheSameMenu() {
        val home = Launch.home(standIn, PREMIUM)
        val before = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        // As Android sends a held key: a first press, then a repeat flagged as a long press.
        home.dispatchKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, 0))
        home.dispatchKeyEvent(KeyEvent.changeFlags(KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, 1), KeyEvent.FLAG_LONG_PRESS))
        Launch.idle(1000)
        home.dispatchKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER, 0))
        Launch.idle(500)
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val rows = menu.contentView.requireViewById<ViewGroup>(R.id.contentOptionsLL)
        assertTrue((0 until rows.childCount).any { rows.getChildAt(it).title() == home.getString(R.string.bt_ver_ficha) })
        assertTrue(menu !== before && menu.isShowing)
    }

    @Test
    fun channelGuideAndLastSevenDaysListTheChannelsShows() {
        val home = Launch.home(standIn, PREMIUM)
        val event = onAir()

        choose(home, R.string.btn_tv_guide)
        assertTrue(Launch.texts(home).contains(event.title))
        Launch.press(home, KeyEvent.KEYCODE_BACK, 800)

        choose(home, R.string.btn_u7d)
        val schedule = JsonParser.parseString(File(BackendStandIn.DEFAULT_DATA_FILE).readText()).asJsonObject
            .getAsJsonObject("schedule").getAsJsonArray("uno").map { it.asJsonObject["title"].asString }
        assertTrue(Launch.texts(home).count { it in schedule } > 2)
    }

    @Test
    fun startOverOnAChannelWithoutItOffersTheUpgradeAndAsksForTheFeature() {
        val home = Launch.home(standIn)
        Launch.press(home, KeyEvent.KEYCODE_CHANNEL_UP, 3000)
        assertEquals("ch-noticias", onAir().sourceId)

        choose(home, R.string.btn_restart)
        assertTrue(Launch.texts(home).contains(home.getString(R.string.plan_feature_available_in_superior_plan)))
        checkNotNull(shown(home.window.decorView, home.getString(R.string.i_want_it_female))).performClick()
        Launch.idle(2000)
        assertEquals("startOver", standIn.featureRequests.last())
        assertTrue(Launch.texts(home).contains(home.getString(R.string.add_plan_success_to_subscribe_in_other_device)))
    }

    @Test
    fun recordProgramsTheShowOnAirAndTheMenuNoLongerOffersIt() {
        val home = Launch.home(standIn, PREMIUM)
        val event = onAir()

        choose(home, R.string.btn_rec1)
        fun status() = component.mediaApi.loadRecording(event.eventId).subscribeOn(Schedulers.io()).blockingGet().recordingStatus
        var waited = 0
        while (status() == RecordingStatus.Error && waited++ < 20) Launch.idle(500)
        assertTrue(status() == RecordingStatus.Recording || status() == RecordingStatus.Programmed)
        assertFalse(blueKey(home).any { it.title() == home.getString(R.string.btn_rec1) })
    }

    @Test
    fun playAndStartOverOfAnEndedShowInTheLastSevenDaysPlayItOnDemand() {
        val home = Launch.home(standIn, PREMIUM)

        listOf(R.string.btn_play, R.string.btn_restart).forEachIndexed { index, option ->
            choose(home, R.string.btn_u7d)
            val card = cards(home.window.decorView)[index]
            val shown = card.title.text.toString()
            card.performClick()
            Launch.idle(1000)
            menuRows().first { it.title() == home.getString(option) }.performClick()
            Launch.idle(3000)
            assertTrue(component.playbackManager.currentPlayer is VodPlaybackControl)
            assertEquals(shown, onAir().title)
            assertTrue(onAir().hasEnded)
        }
    }

    @Test
    fun watchLaterKeepsAFilmAndStopWatchingDropsWhereItWasLeft() {
        val home = Launch.home(standIn, PREMIUM)
        Launch.press(home, KeyEvent.KEYCODE_CHANNEL_DOWN, 3000)
        assertEquals("ch-cine", onAir().sourceId)
        choose(home, R.string.btn_u7d)
        fun filmMenu(): List<View> {
            cards(home.window.decorView).first().performClick()
            Launch.idle(1500)
            return menuRows()
        }

        filmMenu().first { it.title() == home.getString(R.string.btn_watch_later) }.performClick()
        Launch.idle(2000)
        val film = standIn.accountValue(PREMIUM, "watchLater").asJsonObject.keySet().single()
        // The user watched a minute of it.
        component.mediaApi.setPlaybackPosition(film, 60).subscribeOn(Schedulers.io()).blockingAwait()

        val rows = filmMenu()
        assertFalse(rows.any { it.title() == home.getString(R.string.btn_watch_later) })
        rows.first { it.title() == home.getString(R.string.btn_stop_watching) }.performClick()
        Launch.idle(2000)
        assertFalse(standIn.accountValue(PREMIUM, "playbacks").asJsonObject.has(film))
    }

    /** Premium at home, two Channel up to Deportes, its Last 7 days, Start on the first ended show (the Radio app's); the app's earlier starts are dropped. */
    private fun startTheFirstShowOfDeportesLastSevenDays(): ShadowApplication {
        val home = Launch.home(standIn, PREMIUM)
        Launch.press(home, KeyEvent.KEYCODE_CHANNEL_UP, 3000)
        Launch.press(home, KeyEvent.KEYCODE_CHANNEL_UP, 3000)
        assertEquals("ch-deportes", onAir().sourceId)
        choose(home, R.string.btn_u7d)
        cards(home.window.decorView).first().performClick()
        Launch.idle(1500)

        val started = shadowOf(RuntimeEnvironment.getApplication()).apply { clearNextStartedActivities() }
        menuRows().first { it.title() == home.getString(R.string.tvup_button_start) }.performClick()
        Launch.idle(2000)
        return started
    }

    @Test
    fun startOnAShowOfAnotherAppOpensItsDeepLinkInThatAppThenItsSponsoredAdPlays() {
        // The Radio app is installed on this TV and opens its links.
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        packages.addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(RADIO_LINK)), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = RADIO; name = "$RADIO.Main" }
        })
        val started = startTheFirstShowOfDeportesLastSevenDays()
        // The app opens, then (started last) the ad of the plan's section for third-party apps, which keys can't leave.
        val toAd = started.nextStartedActivity
        assertEquals(RADIO_LINK, started.nextStartedActivity.dataString)
        assertEquals("startThirdPartyApp", toAd.getStringExtra("sectionTag"))
        val ad = Robolectric.buildActivity(AdActivity::class.java, toAd).setup().get()
        Launch.press(ad, KeyEvent.KEYCODE_BACK, 0)
        assertFalse(ad.isFinishing)
        val deadline = System.currentTimeMillis() + 20_000
        while (!ad.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Launch.idle(20)
        }
        assertTrue(ad.isFinishing)
        assertEquals(HomeActivity::class.java.name, started.nextStartedActivity?.component?.className)
        // It played to its end: its impression counts, so no other is due today.
        assertFalse(component.adManager.isSponsored(SponsoredSectionTarget("startThirdPartyApp")))
    }

    @Test
    fun startOnAShowOfAnAppNotInstalledOpensThatAppsStorePage() {
        // The Radio app is not on this TV: its deep link opens nothing, so the app's page in the store opens.
        val started = startTheFirstShowOfDeportesLastSevenDays()
        val links = generateSequence { started.nextStartedActivity }.map { it.dataString }.toList()
        assertTrue(links.toString(), "https://play.google.com/store/apps/details?id=$RADIO" in links)
        assertFalse(links.toString(), RADIO_LINK in links)
    }

    /** Selects [item] in the rows of [page] as the arrow keys do, then clicks its card (OK). */
    private fun clickItem(page: androidx.leanback.app.RowsSupportFragment, item: Any) {
        val adapter = page.adapter
        val row = (0 until adapter.size()).first { r -> (adapter.get(r) as? ListRow)?.adapter?.let { a -> (0 until a.size()).any { a.get(it) == item } } == true }
        val items = (adapter.get(row) as ListRow).adapter
        val index = (0 until items.size()).first { items.get(it) == item }
        page.setSelectedPosition(row, false, ListRowPresenter.SelectItemViewHolderTask(index))
        Launch.idle(1500)
        (page.getRowViewHolder(row) as ListRowPresenter.ViewHolder).gridView.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        Launch.idle(3000)
    }

    private fun items(page: androidx.leanback.app.RowsSupportFragment): List<Any> = (0 until page.adapter.size()).map { page.adapter.get(it) }
        .filterIsInstance<ListRow>().flatMap { row -> (0 until row.adapter.size()).map { row.adapter.get(it) } }

    @Test
    fun recordOnAShowOfAChannelOutsideThePlanOffersTheUpgradeAndAsksForTheFeature() {
        val home = Launch.home(standIn)
        fun fragments() = generateSequence(home.supportFragmentManager.fragments) { level -> level.flatMap { it.childFragmentManager.fragments }.ifEmpty { null } }.flatten().toList()
        // Back twice opens the menu on the start page; its sliders row holds the Cine+ add-on's slider.
        Launch.press(home, KeyEvent.KEYCODE_BACK)
        Launch.press(home, KeyEvent.KEYCODE_BACK)
        Launch.idle(6000)
        val start = fragments().filterIsInstance<GuideTvFragment>().single()
        clickItem(start, items(start).filterIsInstance<Slider>().first { it.addon == "addon-cine" })
        // The add-on's page lists Cine's shows; Cine is outside the demo user's basic plan.
        val addon = fragments().filterIsInstance<BrabeMexFragment>().single()
        clickItem(addon, items(addon).filterIsInstance<Event>().first { it.isLive && it.sourceId == "ch-cine" })

        menuRows().first { it.title() == home.getString(R.string.btn_rec1) }.performClick()
        Launch.idle(2000)
        assertTrue(Launch.texts(home).contains(home.getString(R.string.plan_feature_available_in_superior_plan)))
        checkNotNull(shown(home.window.decorView, home.getString(R.string.i_want_it_female))).performClick()
        Launch.idle(2000)
        assertEquals("record", standIn.featureRequests.last())
    }

    @Test
    fun recordOnTheFreePlanOffersTheAnonymousUpgradeWhoseClaimShowsTheUpgradeLink() {
        val home = Launch.home(standIn, GUEST)
        fun fragments() = generateSequence(home.supportFragmentManager.fragments) { level -> level.flatMap { it.childFragmentManager.fragments }.ifEmpty { null } }.flatten().toList()

        choose(home, R.string.btn_rec1)
        assertTrue(fragments().filterIsInstance<PlanUpgradeFragment>().single().isVisible)
        checkNotNull(shown(home.window.decorView, home.getString(R.string.i_want_it_male))).performClick()
        Launch.idle(1000)
        val qr = fragments().filterIsInstance<AnonymousQrFragment>().single().requireView().requireViewById<ImageView>(R.id.qrIV)
        assertTrue((qr.drawable as BitmapDrawable).bitmap.sameAs(QrCodeEncoder(UPGRADE_LINK).encode()))
    }
}

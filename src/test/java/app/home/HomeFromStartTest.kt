package app.home

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import lorberio.ChannelNowFragment
import app.guide4.GuideTvFragment
import com.google.gson.JsonParser
import com.google.gson.JsonArray
import com.milevo.android.data.model.ChannelCardWithEvent
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.Slider
import com.milevo.tvapp.R
import com.milevo.tvapp.view.home.HomeActivity
import com.milevo.tvapp.view.home.menu.HomeMenuFragment
import menuitems.MenuRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import gh.WelcomeFragment
import java.io.File
import start.FromStart
import start.Launch
import stub.backend.BackendStandIn

/**
 * The home shell from the program's start: Back on live TV opens the main menu with the items the
 * demo account's plan allows, the remote's keys move between its pages, the start page shows the
 * stand-in's sliders and rows, a welcome slide opens the image slider, a digit tunes, Exit finishes.
 */
class HomeFromStartTest : FromStart() {

    companion object {
        /** The demo data, plus an account whose plan holds 205 channels (the start page pages past 200). */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            standIn = withData { data ->
                // Deportes' shows are films on demand: their options offer Watch later.
                data.getAsJsonObject("schedule").getAsJsonArray("deportes").forEach { it.asJsonObject.addProperty("kind", "MediaProduction") }
                val plan = data.getAsJsonArray("plans")[1].deepCopy().asJsonObject.apply { addProperty("id", "plan-many") }
                val codes = JsonArray().also { plan.add("channelsCode", it) }
                val channels = data.getAsJsonArray("channels")
                val uno = channels[0].asJsonObject
                for (i in 1..205) channels.add(uno.deepCopy().apply {
                    addProperty("id", "ch-m$i"); addProperty("name", "m$i"); addProperty("code", "m$i"); addProperty("title", "Canal $i")
                    addProperty("dial", 100 + i); addProperty("order", 100 + i); add("corners", JsonArray())
                    add("plans", JsonArray().apply { add("plan-many") }); codes.add("m$i")
                })
                data.getAsJsonArray("plans").add(plan)
                data.getAsJsonArray("carriers")[0].asJsonObject.getAsJsonArray("plans").add("plan-many")
                data.getAsJsonArray("accounts").add(data.getAsJsonArray("accounts")[0].deepCopy().asJsonObject.apply {
                    addProperty("userid", 99); addProperty("id", "user-many"); addProperty("username", "many@example.com")
                    addProperty("email", "many@example.com"); addProperty("plan", "plan-many"); addProperty("googleUserId", "g-many")
                })
            }
        }
    }

    private fun inDock(fragment: Fragment?, type: Class<*>): Boolean =
        fragment != null && (type.isInstance(fragment) || fragment.childFragmentManager.fragments.any { inDock(it, type) })

    private fun <T : Fragment> find(home: HomeActivity, type: Class<T>): T? =
        generateSequence(home.supportFragmentManager.fragments) { level -> level.flatMap { it.childFragmentManager.fragments }.ifEmpty { null } }
            .flatten().filterIsInstance(type).firstOrNull()

    private fun openMenu(home: HomeActivity): HomeMenuFragment {
        // Back closes the info banner, a second Back on live TV opens the menu.
        Launch.press(home, KeyEvent.KEYCODE_BACK)
        Launch.press(home, KeyEvent.KEYCODE_BACK)
        Launch.idle(3000)
        val menu = home.supportFragmentManager.findFragmentById(R.id.main_fragment_dock) as HomeMenuFragment
        // Robolectric's window has no focus to hand on: the menu's items take it, as on a TV.
        menu.headersSupportFragment!!.view!!.requestFocus()
        return menu
    }

    /**
     * An arrow key as Android delivers it: the views get it first, and when none takes it the
     * window moves the focus that way (the view root's part, which Robolectric's dispatch skips).
     */
    private fun arrow(home: HomeActivity, keyCode: Int, direction: Int, ms: Long) {
        val down = KeyEvent(KeyEvent.ACTION_DOWN, keyCode)
        if (!home.dispatchKeyEvent(down)) {
            home.window.decorView.findFocus()?.focusSearch(direction)?.requestFocus(direction)
        }
        home.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        Launch.idle(ms)
    }

    private fun rows(guide: GuideTvFragment) = (0 until guide.adapter.size()).map { guide.adapter.get(it) }.filterIsInstance<ListRow>()

    private fun ListRow.items() = (0 until adapter.size()).map { adapter.get(it) }

    /** The titles of a channel's shows in the stand-in's schedule. */
    private fun schedule(channel: String) = JsonParser.parseString(File(BackendStandIn.DEFAULT_DATA_FILE).readText())
        .asJsonObject.getAsJsonObject("schedule").getAsJsonArray(channel).map { it.asJsonObject.get("title").asString }

    @Test
    fun backOpensTheMenuItsKeysMovePagesAndTheStartPageShowsTheBackendsSlidersAndRows() {
        val home = Launch.home(standIn)
        val menu = openMenu(home)
        val items = (0 until menu.adapter.size()).map { (menu.adapter.get(it) as MenuRow).headerItem.name }
        // The demo plan has last-7-days but no recording; no apps are served.
        assertEquals(listOf("Start", "Channels", "Movies, last 7 days", "Series, last 7 days",
            "Shows, last 7 days", "More content", "Settings", "Exit"), items)

        // Down moves to the Channels page, Up back to Start.
        arrow(home, KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN, 1500)
        assertEquals("Channels", (menu.adapter.get(menu.selectedPosition) as MenuRow).headerItem.name)
        assertTrue(inDock(menu, ChannelNowFragment::class.java))
        arrow(home, KeyEvent.KEYCODE_DPAD_UP, View.FOCUS_UP, 2000)
        assertEquals(0, menu.selectedPosition)

        // The start page: the sliders row holds the carrier's welcome slide first, then its corner slider.
        val guide = checkNotNull(find(home, GuideTvFragment::class.java))
        val sliders = rows(guide).first().items().filterIsInstance<Slider>()
        checkNotNull(sliders.first().welcomeSlider)
        assertTrue(sliders.drop(1).any { it.welcomeSlider == null && it.type == "corner" })

        // Right enters the page, which loads the plan's rows: one per channel of the plan.
        arrow(home, KeyEvent.KEYCODE_DPAD_RIGHT, View.FOCUS_RIGHT, 3000)
        val planRows = rows(guide).associate { it.headerItem?.name to it.items().filterIsInstance<Event>().map { e -> e.title } }
        println("rows: " + rows(guide).map { it.headerItem?.name + ":" + it.adapter.size() })
        assertEquals(schedule("uno"), planRows["Uno"])
        assertEquals(schedule("noticias"), planRows["Noticias 24"])
        assertEquals(schedule("deportes"), planRows["Deportes"])
        assertTrue("Cine Clásico" !in planRows)

        // OK on each welcome slide opens the image slider showing that slide's picture (the stand-in's
        // image of that name, loaded from the CDN); Back closes it.
        val welcomeSlides = sliders.mapNotNull { it.welcomeSlider }
        assertEquals(2, welcomeSlides.size)
        welcomeSlides.forEachIndexed { i, slide ->
            guide.setSelectedPosition(0, false, ListRowPresenter.SelectItemViewHolderTask(i))
            Launch.idle(1000)
            Launch.press(home, KeyEvent.KEYCODE_DPAD_CENTER, 1500)
            val welcome = checkNotNull(find(home, WelcomeFragment::class.java))
            val picture = slide.imageTV ?: slide.imageFFN
            assertTrue(welcome.imageUrl!!, welcome.imageUrl!!.endsWith(picture))
            val shown = shownPicture(welcome.requireView() as ImageView)
            assertTrue("$picture: $shown", shown is BitmapDrawable)
            Launch.press(home, KeyEvent.KEYCODE_BACK, 1500)
            assertTrue(find(home, WelcomeFragment::class.java)?.isVisible != true)
        }
    }

    private fun shownPicture(view: ImageView): Drawable? {
        val until = System.currentTimeMillis() + 20_000
        while (view.drawable !is BitmapDrawable && System.currentTimeMillis() < until) Launch.idle(100)
        return view.drawable
    }


    @Test
    fun aFilmMarkedWatchLaterOnTheStartPageIsListedInItsWatchLaterRowOnReturn() {
        val home = Launch.home(standIn)
        openMenu(home)
        arrow(home, KeyEvent.KEYCODE_DPAD_RIGHT, View.FOCUS_RIGHT, 3000)
        val guide = checkNotNull(find(home, GuideTvFragment::class.java))
        assertTrue(guide.rowsByKey["watchlater"] == null)
        // OK on the card of the film on air on Deportes (the now-TV row) opens its options; Watch later keeps it at the backend.
        val row = guide.rowsByKey.getValue("nowtv")
        val film = row.items().filterIsInstance<Event>().single { it.sourceId == "ch-deportes" }
        guide.setSelectedPosition(rows(guide).indexOf(row), false, ListRowPresenter.SelectItemViewHolderTask(row.items().indexOf(film)))
        Launch.idle(1500)
        Launch.press(home, KeyEvent.KEYCODE_DPAD_CENTER, 1500)
        val options = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.requireViewById<ViewGroup>(R.id.contentOptionsLL)
        (0 until options.childCount).map { options.getChildAt(it) }
            .first { it.requireViewById<TextView>(R.id.optionMenuTitleTV).text == home.getString(R.string.btn_watch_later) }.performClick()
        Launch.idle(2000)
        assertEquals(setOf(film.id), standIn.accountValue("demo@example.com", "watchLater").asJsonObject.keySet())

        // Back leaves the page; in the menu opened again, Down to Channels and Up to Start: the start page, built anew, lists the film in its watch-later row.
        Launch.press(home, KeyEvent.KEYCODE_BACK, 1000)
        val menu = openMenu(home)
        arrow(home, KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN, 1500)
        arrow(home, KeyEvent.KEYCODE_DPAD_UP, View.FOCUS_UP, 2000)
        assertEquals(0, menu.selectedPosition)
        arrow(home, KeyEvent.KEYCODE_DPAD_RIGHT, View.FOCUS_RIGHT, 3000)
        val again = checkNotNull(find(home, GuideTvFragment::class.java))
        assertEquals(listOf(film.id), again.rowsByKey.getValue("watchlater").items().map { (it as Event).id })
    }

    @Test
    fun theMenusTitleGreetsTheUserByNameAndShowsThePlan() {
        val home = Launch.home(standIn)
        val menu = openMenu(home)
        val data = JsonParser.parseString(File(BackendStandIn.DEFAULT_DATA_FILE).readText()).asJsonObject
        val account = data.getAsJsonArray("accounts").map { it.asJsonObject }.first { it.get("username").asString == "demo@example.com" }
        val plan = data.getAsJsonArray("plans").map { it.asJsonObject }.first { it.get("id").asString == account.get("plan").asString }
        // The demo user has a plan (not the anonymous one): the title greets them by first name and names the plan.
        val title = Launch.texts(menu.titleView)
        assertTrue(title.toString(), home.getString(R.string.hello, account.get("name").asString.substringBefore(" ")) in title)
        assertTrue(title.toString(), plan.get("name").asString.uppercase() in title)
    }

    @Test
    fun aDigitInTheMenuTunesThatChannelAndExitFinishesTheApp() {
        val home = Launch.home(standIn)
        openMenu(home)
        // A digit closes the menu and types the channel number; OK tunes it.
        Launch.press(home, KeyEvent.KEYCODE_3)
        Launch.press(home, KeyEvent.KEYCODE_DPAD_CENTER, 1500)
        val until = System.currentTimeMillis() + 10_000
        while (home.findViewById<TextView>(R.id.channelNameTV)?.text.isNullOrEmpty() && System.currentTimeMillis() < until) Launch.idle(100)
        assertEquals("Deportes", home.findViewById<TextView>(R.id.channelNameTV)?.text.toString())

        // Back opens the menu again; OK on Exit asks, and Yes finishes the activity.
        val menu = openMenu(home)
        menu.setSelectedPosition(menu.adapter.size() - 1)
        Launch.idle(1000)
        Launch.press(home, KeyEvent.KEYCODE_DPAD_CENTER, 1500)
        val confirm = checkNotNull(home.supportFragmentManager.findFragmentByTag("ConfirmationFragment")) { "no exit confirmation" }
        assertTrue(confirm.isVisible)
        Launch.press(home, KeyEvent.KEYCODE_DPAD_CENTER, 1000)
        assertTrue(home.isFinishing)
    }

    @Test
    fun movingAlongTheStartPagesChannelsLoadsTheNextPageOfChannels() {
        val home = Launch.home(standIn, "many@example.com")
        openMenu(home)
        val guide = checkNotNull(find(home, GuideTvFragment::class.java))
        // Right enters the page; its channels row holds the first 20 channels.
        arrow(home, KeyEvent.KEYCODE_DPAD_RIGHT, View.FOCUS_RIGHT, 3000)
        val channels = guide.rowsByKey.getValue("channels")
        fun titles() = channels.items().map { (it as ChannelCardWithEvent).channel.title }
        assertEquals((1..20).map { "Canal $it" }, titles())
        // Moving to the third channel card (near the row's end, as PaginationController counts) appends the next 20.
        guide.setSelectedPosition(rows(guide).indexOf(channels), false, ListRowPresenter.SelectItemViewHolderTask(2))
        Launch.idle(3000)
        assertEquals((1..40).map { "Canal $it" }, titles())
    }
}

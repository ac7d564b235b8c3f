package pin

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.leanback.widget.ListRowPresenter
import app.browse.RowsWithHeaderFragment
import com.milevo.android.data.model.Event
import com.milevo.tvapp.R
import com.milevo.tvapp.TVUpApplication
import com.milevo.tvapp.view.home.HomeActivity
import com.milevo.tvapp.view.home.menu.HomeMenuFragment
import lorberio.ChannelNowFragment
import menuitems.MenuRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.BeforeClass
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import start.FromStart
import start.Launch

/**
 * The parental PIN gate and the adult filter from the program's start, for the stand-in's
 * parental@example.com (parental settings enabled, PIN 1111, on the plan that carries the protected
 * channel "cine").
 */
class ParentalFromStartTest : FromStart() {


    companion object {
        /** Noticias (an open channel) airs shows for adults all day here: they carry the adult age code. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            standIn = withData { data ->
                data.getAsJsonObject("schedule").getAsJsonArray("noticias").forEach {
                    it.asJsonObject.addProperty("ageCode", "ADULTOS")
                    it.asJsonObject.addProperty("parentalControl", true)
                }
            }
        }
    }

    /** The first shown view under [root] whose text is [text]. */
    private fun shown(root: View, text: String): View? = when {
        !root.isShown -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { shown(root.getChildAt(it), text) }
        else -> null
    }

    private fun clickable(view: View): View {
        var v: View? = view
        while (v != null && !v.isClickable) v = v.parent as? View
        return checkNotNull(v)
    }

    /** From the dial (long OK > "Open the dial"), Noticias, whose show on air is for adults, asks for the PIN. */
    @Test
    fun theDialAsksThePinForAChannelAiringAShowForAdults() {
        val home = Launch.home(standIn, "parental@example.com")
        val ok = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        home.dispatchKeyEvent(ok)
        home.dispatchKeyEvent(KeyEvent.changeTimeRepeat(ok, ok.eventTime + 600, 1, KeyEvent.FLAG_LONG_PRESS))
        home.dispatchKeyEvent(KeyEvent.changeAction(ok, KeyEvent.ACTION_UP))
        Launch.idle(1500)
        val options = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        clickable(checkNotNull(shown(options, "Open the dial"))).performClick()
        Launch.idle(1500)
        val dial = all(home.supportFragmentManager).first { it.tag == "DialFragment" }
        clickable(checkNotNull(shown(dial.requireView(), "Noticias 24")) { Launch.texts(home).toString() }).performClick()
        waitFor { pinView(home) != null }
        assertTrue(Launch.texts(home).toString(), pinView(home) != null)
    }

    /**
     * The menu's Channels page (Back, Back, down to Channels, right; one row per channel): down to
     * Noticias' row selects the card of its show for adults, whose details the header above the
     * rows shows; OK opens the card's actions, and "Watch now" asks for the PIN.
     */
    @Test
    fun aCardOfAShowForAdultsOnTheChannelsPageShowsItsDetailsAndItsActionsAskThePin() {
        val home = Launch.home(standIn, "parental@example.com")
        Launch.press(home, KeyEvent.KEYCODE_BACK)
        Launch.press(home, KeyEvent.KEYCODE_BACK, 3000)
        val menu = home.supportFragmentManager.findFragmentById(R.id.main_fragment_dock) as HomeMenuFragment
        menu.headersSupportFragment!!.view!!.requestFocus()
        while ((menu.adapter.get(menu.selectedPosition) as MenuRow).headerItem.name != "Channels") {
            arrow(home, KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN, 1500)
        }
        arrow(home, KeyEvent.KEYCODE_DPAD_RIGHT, View.FOCUS_RIGHT, 3000)
        arrow(home, KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN, 3000)
        val page = all(home.supportFragmentManager).filterIsInstance<RowsWithHeaderFragment>().first { it.isVisible }
        val rows = page.rowsFragment as ChannelNowFragment
        val show = (rows.getRowViewHolder(rows.selectedPosition) as ListRowPresenter.ViewHolder).selectedItem as Event
        assertEquals("noticias", show.channelName)
        assertEquals("ADULTOS", show.ageCode)
        val header = page.eventMiniDetailView!!
        waitFor { shown(header, show.title) != null }
        assertTrue(Launch.texts(home).toString(), shown(header, show.title) != null)
        assertTrue(Launch.texts(home).toString(), shown(header, home.getString(R.string.control_parental_adultos)) != null)

        Launch.press(home, KeyEvent.KEYCODE_DPAD_CENTER, 1500)
        val options = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        clickable(checkNotNull(shown(options, home.getString(R.string.btn_watch_now))) { Launch.texts(home).toString() }).performClick()
        waitFor { pinView(home) != null }
        assertTrue(Launch.texts(home).toString(), pinView(home) != null)
    }

    /** An arrow key as Android delivers it: when no view takes it, the window moves the focus that way. */
    private fun arrow(home: HomeActivity, keyCode: Int, direction: Int, ms: Long) {
        if (!home.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))) {
            home.window.decorView.findFocus()?.focusSearch(direction)?.requestFocus(direction)
        }
        home.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        Launch.idle(ms)
    }

    private fun all(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private fun pinScreen(home: HomeActivity): Fragment? =
        all(home.supportFragmentManager).firstOrNull { it.tag == "confirm_parental_control_pin" && it.isAdded }

    private fun pinView(home: HomeActivity): PinView? {
        fun find(view: View): PinView? = view as? PinView
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return pinScreen(home)?.view?.let { find(it) }
    }

    /** Types [digits] as the remote does: down steps the focused box's digit up, right moves on, OK confirms. */
    private fun enter(home: HomeActivity, pin: PinView, digits: String) {
        pin.pinBoxesSet.first().requestFocus()
        digits.forEachIndexed { index, digit ->
            val box = pin.pinBoxesSet.elementAt(index)
            val now = box.text.toString().toIntOrNull() ?: -1
            repeat(digit.digitToInt() - now) { Launch.press(home, KeyEvent.KEYCODE_DPAD_DOWN, 50) }
            assertEquals(digit.toString(), box.text.toString())
            // Right moves the focus on, as the window does with an unhandled right key (a step an
            // activity's dispatchKeyEvent leaves out under Robolectric).
            if (index < digits.length - 1) {
                Launch.press(home, KeyEvent.KEYCODE_DPAD_RIGHT, 50)
                box.focusSearch(View.FOCUS_RIGHT).requestFocus()
            }
        }
        Launch.press(home, KeyEvent.KEYCODE_DPAD_CENTER, 2000)
    }

    @Test
    fun theProtectedChannelAsksForThePinAWrongOneIsRefusedAndTheRightOneOpensIt() {
        val home = Launch.home(standIn, "parental@example.com")
        val app = RuntimeEnvironment.getApplication() as TVUpApplication
        // From Uno, channel down goes round to the last dial: cine, a protected channel.
        Launch.press(home, KeyEvent.KEYCODE_CHANNEL_DOWN, 3000)
        val pin = checkNotNull(pinView(home)) { "no PIN asked: " + Launch.texts(home) }

        enter(home, pin, "2222")
        val error = pinScreen(home)!!.requireView().findViewById<TextView>(R.id.errorMessageTV)!!
        assertEquals(View.VISIBLE, error.visibility)
        assertTrue(app.internalAppComponent.parentalControlRepository.isParentalControlLocked().blockingGet())

        enter(home, pin, "1111")
        assertNull(pinScreen(home))
        assertFalse(app.internalAppComponent.parentalControlRepository.isParentalControlLocked().blockingGet())
        // The player's banner shows the protected channel now.
        waitFor { "Cine Clásico" in Launch.texts(home) }
        assertTrue(Launch.texts(home).toString(), "Cine Clásico" in Launch.texts(home))
    }

    /** Typing the protected channel's number on the remote (4, OK) asks the PIN too. */
    @Test
    fun theProtectedChannelsNumberAsksForThePin() {
        val home = Launch.home(standIn, "parental@example.com")
        Launch.press(home, KeyEvent.KEYCODE_4)
        Launch.press(home, KeyEvent.KEYCODE_DPAD_CENTER)
        waitFor { pinView(home) != null }
        assertTrue(Launch.texts(home).toString(), pinView(home) != null)
    }

    /** Runs the app until [done] holds (15 s at most). */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) Launch.idle(100)
    }

    /** With filterAdultChannels in the user's parental settings, cine leaves the line-up and zapping never meets it. */
    @Test
    fun adultChannelsAreFilteredAsTheUsersSettingsSay() {
        standIn.setParental("parental@example.com", "filterAdultChannels", true)
        try {
            val home = Launch.home(standIn, "parental@example.com")
            val channels = (RuntimeEnvironment.getApplication() as TVUpApplication).internalAppComponent.createChannelManager()
            fun names() = (0 until channels.channels.size()).map { channels.channels.valueAt(it).name }
            waitFor { names() == listOf("uno", "noticias", "deportes") }
            assertEquals(listOf("uno", "noticias", "deportes"), names())
            // From Uno, channel down goes round to the last channel left: Deportes, no PIN asked.
            Launch.press(home, KeyEvent.KEYCODE_CHANNEL_DOWN)
            waitFor { "Deportes" in Launch.texts(home) }
            assertTrue(Launch.texts(home).toString(), "Deportes" in Launch.texts(home))
            assertNull(pinScreen(home))
        } finally {
            standIn.setParental("parental@example.com", "filterAdultChannels", false)
        }
    }
}

package pin

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.milevo.tvapp.R
import com.milevo.tvapp.TVUpApplication
import com.milevo.tvapp.view.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import start.FromStart
import start.Launch

/**
 * The parental PIN gate and the adult filter from the program's start, for the stand-in's
 * parental@example.com (parental settings enabled, PIN 1111, on the plan that carries the protected
 * channel "cine").
 */
class ParentalFromStartTest : FromStart() {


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

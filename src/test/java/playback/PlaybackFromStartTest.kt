package playback

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.milevo.tvapp.R
import com.milevo.tvapp.view.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.FromStart
import start.Launch

/** Live TV from the program's start: the paired TV plays its first channel, the remote zaps and opens the dial. */
class PlaybackFromStartTest : FromStart() {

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
    }
}

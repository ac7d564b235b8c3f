/*
 * Drives a TvUpKeyboard inside a Robolectric activity by clicking its letter and digit keys and
 * its space, delete, OK and clear buttons, then checks the text each click hands to the listener.
 * The keyboard gets its key data and listener first. It is then attached, measured and laid out at
 * 1920 by 1080 before any key is looked up. The clicks run in a fixed order, and the assertion
 * replays the text history step by step.
 */
package com.milevo.uicomponents.keyboard

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.milevo.tvapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import start.Launch
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TvUpKeyboardTest {

    @Test
    fun keysTypeDeleteAndClearTheTextTheListenerSees() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val keyboard = TvUpKeyboard(activity)
        val typed = mutableListOf<String>()
        var cleared = 0
        var ok = 0
        // keyboard.alphabet and TvUpKeyboard.numericKeys supply the keys found by label below; the
        // listener only records what it is told.
        keyboard.setKeyboardData(keyboard.alphabet, TvUpKeyboard.numericKeys, object : TvUpKeyboard.KeyboardListener {
            override fun onTextChanged(text: String) { typed += text }
            override fun onClearPressed() { cleared++ }
            override fun onEmptyInput() {}
            override fun onOkPressed() { ok++ }
        })
        activity.setContentView(keyboard)
        // Exact 1920x1080 specs give the keyboard and its keys real bounds before they are
        // searched for and clicked.
        keyboard.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY))
        keyboard.layout(0, 0, 1920, 1080)

        Launch.findKey(keyboard, "Ñ")!!.performClick()
        Launch.findKey(keyboard, "7")!!.performClick()
        keyboard.findViewById<View>(R.id.space_button)!!.performClick()
        Launch.findKey(keyboard, "A")!!.performClick()
        keyboard.findViewById<View>(R.id.delete_button)!!.performClick()
        keyboard.findViewById<View>(R.id.ok_button)!!.performClick()
        keyboard.findViewById<View>(R.id.delete_all_button)!!.performClick()

        // Each text change adds one entry: Ñ, then 7, a space, A, delete removing the A, and
        // clear-all emptying it. OK adds no entry, so seven clicks give six entries, while
        // onOkPressed and onClearPressed each fire once.
        assertEquals(listOf("Ñ", "Ñ7", "Ñ7 ", "Ñ7 A", "Ñ7 ", ""), typed)
        assertEquals(1, ok)
        assertEquals(1, cleared)
    }
}

/*
 * Checks how PinView's digit boxes react to remote keys: stepping digits with wrap-around,
 * confirming, and reopening after a confirm.
 */
package pin

import android.view.KeyEvent
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import transformation.PinHideTransformation

@RunWith(RobolectricTestRunner::class)
class PinViewTest {

    /**
     * Sends a full down/up pair straight to one box, with no activity around it.
     */
    private fun press(box: TextView, keyCode: Int) {
        box.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        box.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
    }

    @Test
    fun theRemoteStepsEachDigitWithWrapAroundAndConfirmMasksThePin() {
        val pinView = PinView(RuntimeEnvironment.getApplication())
        val digits = PinChildTextReader(pinView)
        var changes = 0
        var completed = 0
        pinView.setOnPINChangedCallback { changes++ }
        pinView.setOnPINCompletedCallback { completed++ }
        val first = pinView.getChildAt(0) as TextView
        val second = pinView.getChildAt(1) as TextView

        press(first, KeyEvent.KEYCODE_DPAD_UP)
        press(second, KeyEvent.KEYCODE_DPAD_DOWN)
        press(second, KeyEvent.KEYCODE_DPAD_DOWN)
        // Up on the first box wraps it from 0 to 9, and two downs take the second from 0 to 2. The
        // boxes left alone stay 0, giving 9200.
        assertEquals("9200", (0..3).joinToString("") { digits(it).toString() })
        // At least one change callback for each of the three steps; extra calls are allowed.
        assertTrue(changes >= 3)

        // Center confirms: completion fires once, the PIN is flagged as confirmed by pad, and
        // digits are masked.
        press(second, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(1, completed)
        assertTrue(pinView.didConfirmPINWithPAD)
        assertTrue(first.transformationMethod is PinHideTransformation)
        // Once confirmed, the digits stay as they are until a second confirm reopens editing.
        press(first, KeyEvent.KEYCODE_DPAD_UP)
        assertEquals("9", digits(0).toString())
        // Enter reopens editing, so the next up steps 9 to 8. Completion is not counted again.
        press(first, KeyEvent.KEYCODE_ENTER)
        press(first, KeyEvent.KEYCODE_DPAD_UP)
        assertEquals("8", digits(0).toString())
        assertEquals(1, completed)
    }
}

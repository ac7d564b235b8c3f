/*
 * Reads the text of the PinView child at a given index.
 */
package pin

import android.widget.TextView

class PinChildTextReader(private val pinView: PinView) : (Int) -> CharSequence {
    override fun invoke(index: Int): CharSequence = (pinView.getChildAt(index) as TextView).text
}

/*
 * A four-digit PIN entry for D-pad remotes, built from four text boxes inflated into a horizontal
 * layout. Each box starts at 0, and the up and down keys step its digit. Enter or centre confirms
 * the PIN: it masks the digits and calls the completed callback, while a second confirm unmasks
 * them and returns to the first box. Every text change in any box calls the changed callback
 * through one shared watcher. Listeners are attached in init and removed in onDetachedFromWindow.
 */
package pin

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.milevo.tvapp.databinding.LayoutDpadPinViewBinding
import transformation.PinHideTransformation

class PinView(context: Context) : PinViewBase(context, null, 0) {
    private var onPinChangedCallback: (() -> Unit)? = null
    private var onPinCompletedCallback: (() -> Unit)? = null
    /**
     * True while the PIN is confirmed and masked. While it is true, vertical keys are not handled
     * and the next confirm press unlocks editing.
     */
    var didConfirmPINWithPAD = false
    val textWatcher: TextWatcher = PinTextWatcher()
    /**
     * Built with toSet from a list, which keeps insertion order, so first() is the first box and
     * last() is the fourth.
     */
    lateinit var pinBoxesSet: Set<TextView>

    init {
        val binding = LayoutDpadPinViewBinding.inflate(LayoutInflater.from(context), this)
        pinBoxesSet = listOf(
            binding.firstPINBoxTV,
            binding.secondPINBoxTV,
            binding.thirdPINBoxTV,
            binding.fourthPINBoxTV
        ).toSet()

        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT)
        orientation = HORIZONTAL
        isFocusable = true
        // A box takes focus first, and the PinView itself takes focus only if no box accepts it.
        descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        pinBoxesSet.forEach {
            it.text = "0"
            showPinText(it)
        }

        // The watcher is attached only after the boxes are seeded with 0, so that initial text
        // triggers no change callback.
        pinBoxesSet.forEach {
            it.setOnKeyListener(PinKeyListener())
            it.addTextChangedListener(textWatcher)
        }
    }

    /**
     * Visible mode shows the digits as entered on every box, while hidden mode masks each box with
     * PinHideTransformation.
     */
    fun setPinVisible(visible: Boolean) {
        if (visible) {
            pinBoxesSet.forEach { it.transformationMethod = HideReturnsTransformationMethod() }
        } else {
            pinBoxesSet.forEach { it.transformationMethod = PinHideTransformation() }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        pinBoxesSet.forEach {
            it.removeTextChangedListener(textWatcher)
            it.setOnKeyListener(null)
        }
    }

    /**
     * Sends D-pad left from the first box and D-pad right from the last box to the view whose id
     * is focusTarget.
     */
    fun setEnterAndExitFocusTarget(focusTarget: Int) {
        (pinBoxesSet.first() as TextView).nextFocusLeftId = focusTarget
        (pinBoxesSet.last() as TextView).nextFocusRightId = focusTarget
    }

    override fun setOnPINChangedCallback(callback: () -> Unit) {
        onPinChangedCallback = callback
    }

    override fun setOnPINCompletedCallback(callback: () -> Unit) {
        onPinCompletedCallback = callback
    }

    private inner class PinTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            onPinChangedCallback?.invoke()
        }
    }

    private inner class PinKeyListener : OnKeyListener {
        override fun onKey(v: View, keyCode: Int, event: KeyEvent) : Boolean {
            // Only keys from this view's own child TextViews are handled. Anything else passes
            // through unconsumed.
            if (v !is TextView || indexOfChild(v) == -1) {
                return false
            }
            // The key-down of a vertical key is consumed while editing, so focus stays on the box
            // until its key-up arrives.
            if (event.action != KeyEvent.ACTION_UP) {
                return event.action == KeyEvent.ACTION_DOWN && keyCode in VERTICAL_KEY_CODES &&
                    !didConfirmPINWithPAD
            }

            val keyView = v as TextView

            return when (keyCode) {
                KeyEvent.KEYCODE_ENTER,
                KeyEvent.KEYCODE_DPAD_CENTER -> {
                    // A second confirm press re-opens the PIN for editing from the first box.
                    if (didConfirmPINWithPAD) {
                        didConfirmPINWithPAD = false
                        setPinVisible(true)
                        pinBoxesSet.first().requestFocus()
                        return true
                    }
                    // Masks the digits, moves focus to the last box and sets the flag before
                    // notifying, so the callback already sees the confirmed state.
                    setPinVisible(false)
                    pinBoxesSet.last().requestFocus()
                    didConfirmPINWithPAD = true
                    onPinCompletedCallback?.invoke()
                    true
                }
                in VERTICAL_KEY_CODES -> {
                    if (didConfirmPINWithPAD) {
                        return false
                    }
                    showPinText(keyView)
                    // Up/down cycles the digit through 0..9 with wrap-around.
                    val currentValue = keyView.text.toString().takeIf { it.isNotEmpty() }?.toInt()
                    val newValue = when {
                        currentValue == null -> "0"
                        // For example, 0 with up gives -1, which is rejected, so the digit becomes
                        // 9. Likewise, 9 with down gives 10, which becomes 0.
                        keyCode == KeyEvent.KEYCODE_DPAD_UP -> (currentValue - 1).takeUnless { it < 0 }?.toString() ?: "9"
                        keyCode == KeyEvent.KEYCODE_DPAD_DOWN -> (currentValue + 1).takeUnless { it > 9 }?.toString() ?: "0"
                        else -> ""
                    }
                    // Setting the text fires the shared watcher, so each step calls the changed
                    // callback.
                    keyView.text = newValue
                    true
                }
                else -> false
            }
        }
    }

    companion object {
        /**
         * The two keys that edit a digit. Their key-down is consumed above while the PIN is not
         * confirmed.
         */
        private val VERTICAL_KEY_CODES = setOf(
            KeyEvent.KEYCODE_DPAD_UP,
            KeyEvent.KEYCODE_DPAD_DOWN,
        )
    }
}

/*
 * An on-screen keyboard that inflates its layout once and fills its letter and digit grids with
 * key views when setKeyboardData runs. The typed text lives in an observable property, so each
 * assignment is reported to the listener through onTextChanged. The space, delete, delete-all and
 * OK buttons change that text through the companion's extension functions, and the key actions use
 * the same functions. setKeyboardData also sets the listener that the observer reports to, so it
 * should run before typing starts.
 */
package com.milevo.uicomponents.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.GridLayout
import android.widget.TextView

import com.milevo.tvapp.R
import com.milevo.tvapp.databinding.LayoutKeyboardBinding

import kotlin.properties.Delegates

class TvUpKeyboard(context: Context, attrs: AttributeSet? = null): LinearLayout(context, attrs, 0) {

    companion object {
        private val keyboard_alphabet = listOf("A","B","C","D","E","F","G","H","I","J","K","L","M","N","Ñ","O","P","Q","R","S","T","U","V","W","X","Y","Z")
        private val keyboard_digits = listOf("1","2","3","4","5","6","7","8","9","0")

        // The digit keys, in the order the keyboard shows them
        val numericKeys: List<String> = keyboard_digits

        fun TvUpKeyboard.deleteLastChar() {
            // dropLast on empty text returns empty text, so deleting on an empty keyboard still
            // reassigns the text and reports an empty onTextChanged.
            textTyped = textTyped.dropLast(1)
        }

        fun TvUpKeyboard.appendSpace() {
            textTyped += ' '
        }

        fun TvUpKeyboard.clearText() {
            // This assignment reports onTextChanged first, and only then is onClearPressed called.
            textTyped = ""
            listener?.onClearPressed()
        }

        /**
         * These extensions sit inside the class, so they can reach the private textTyped, which
         * lets the key actions read and replace it.
         */
        fun TvUpKeyboard.readText(): String = textTyped
        fun TvUpKeyboard.writeText(newText: String) {
            textTyped = newText
        }

    }

    interface KeyboardListener {
        fun onTextChanged(text: String)
        fun onClearPressed()
        fun onEmptyInput()
        fun onOkPressed()
    }

    @JvmField
    var listener: KeyboardListener? = null

    /**
     * The observer runs on every assignment, even when the value does not change, and does nothing
     * while listener is null.
     */
    private var textTyped: String by Delegates.observable("") {
            _, _, newValue -> listener?.onTextChanged(newValue)
    }

    private val binding: LayoutKeyboardBinding

    /**
     * The string array is read again on each access, so every access builds a new list.
     */
    val alphabet: List<String> get() = resources.getStringArray(R.array.alphabet).toList()

    init {
        val view: View = LayoutInflater.from(context).inflate(R.layout.layout_keyboard, this, false)
        addView(view)
        binding = LayoutKeyboardBinding.bind(view)
        binding.spaceButton.setOnClickListener { appendSpace() }
        binding.deleteButton.setOnClickListener { deleteLastChar() }
        binding.okButton.setOnClickListener { listener?.onOkPressed() }
        binding.deleteAllButton.setOnClickListener { clearText() }
    }

    fun setTypedText(text : String){
        textTyped = text
    }

    /**
     * Shows the given letter and digit keys and reports typing to the listener: a key appends its
     * text, an empty key calls onEmptyInput.
     */
    fun setKeyboardData(letters: List<String>, digits: List<String>, keyboardListener: KeyboardListener) {
        listener = keyboardListener
        showKeys(binding.lettersList, letters, KeyAppendAction(keyboardListener, this))
        showKeys(binding.digitsList, digits, KeyAppendFallbackAction(keyboardListener, this))
    }

    // One key view (R.id.characterTV) per key; a click passes the key's text to onKey
    private fun showKeys(grid: GridLayout, keys: List<String>, onKey: (String) -> Unit) {
        // Clearing the grid first keeps repeated calls from stacking duplicate keys.
        grid.removeAllViews()
        keys.forEach { key ->
            val keyView = LayoutInflater.from(context).inflate(R.layout.keyboard_key_item, grid, false) as TextView
            keyView.text = key
            keyView.setOnClickListener { onKey(key) }
            grid.addView(keyView)
        }
    }
}

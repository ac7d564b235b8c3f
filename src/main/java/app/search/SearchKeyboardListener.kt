/*
 * Relays on-screen keyboard events to the search fragment. Empty input hides the keyboard. OK
 * searches the shown text. Text changes update the display and autocomplete. Clear hides the count
 * and resets the empty label.
 */
package app.search

import android.view.View
import com.milevo.tvapp.view.search.SearchFragment
import com.milevo.uicomponents.keyboard.TvUpKeyboard

class SearchKeyboardListener(private val fragment: SearchFragment) : TvUpKeyboard.KeyboardListener {
    override fun onEmptyInput() {
        fragment.setKeyboardVisible(false)
    }

    override fun onOkPressed() {
        fragment.run {
            // the typed text ends with the cursor character, which is not part of the query
            search(binding!!.typedTextView.text.dropLast(1).toString())
        }
    }

    override fun onTextChanged(text: String) {
        fragment.run {

            // A trailing cursor is appended for display, so typing CAT shows CAT|, and onOkPressed
            // strips it with dropLast(1).
            binding!!.typedTextView.text = "$text|"
            typedText = text

            // When keyboardActive is false, such as after SearchTextChangeListener cleared it, the
            // next change only sets it again and is not sent to autocomplete.
            if (keyboardActive) {
                advancedSearchViewModel.searchAutocomplete(text)
            } else {
                keyboardActive = true
            }

            binding!!.countText.visibility = View.GONE
        }
    }

    override fun onClearPressed() {
        fragment.run {

            binding!!.countText.visibility = View.GONE

            emptyLabelReset()
        }
    }
}

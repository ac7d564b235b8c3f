/*
 * Handles text from the search field: empty text shows the keyboard and stops; otherwise it
 * searches and clears keyboardActive.
 */
package app.search

import com.milevo.tvapp.view.search.SearchFragment
import java.util.Locale

class SearchTextChangeListener(private val fragment: SearchFragment) : (String) -> Unit {
    override fun invoke(it: String) {
        with(fragment) {
            if (it.isEmpty()) {
                setKeyboardVisible(true)
                return
            }
            search(it)
            keyboardActive = false
            // Locale.ROOT keeps the upper-casing independent of the device locale.
            binding!!.keyboard.setTypedText(it.uppercase(Locale.ROOT))
        }
    }
}

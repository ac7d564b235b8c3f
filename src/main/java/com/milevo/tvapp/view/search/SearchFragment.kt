package com.milevo.tvapp.view.search

import android.view.View
import androidx.fragment.app.Fragment

/**
 * The in-app search screen as its listeners, focus search and HomeActivity see it. The screen
 * itself is AdvancedSearchFragment, which implements these members.
 */
abstract class SearchFragment : Fragment() {
    @JvmField
    var resultCount: Int = 0
    var typedText: String = ""

    // True when the last autocomplete answer held no suggestion
    var resultsEmpty: Boolean = true

    // The first autocomplete suggestion, or "" when there is none
    var emptyLabel: String = ""

    // Cleared when a suggestion was picked, so the keyboard text it sets skips autocomplete once
    var keyboardActive: Boolean = true

    // While set, down on the delete-all key keeps the focus there
    @JvmField
    var keepFocusOnDown: Boolean = false

    // The text the suggestion row shows when there is nothing to suggest
    @JvmField
    var emptyResultText: String = ""

    abstract fun setKeyboardVisible(visible: Boolean)

    abstract fun search(text: String)

    abstract fun emptyLabelReset()

    abstract fun reset()

    abstract fun getFirstResultView(): View?

    companion object {
        @JvmField
        val INITIAL_STATE = 0
    }
}

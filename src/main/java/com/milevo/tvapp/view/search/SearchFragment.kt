package com.milevo.tvapp.view.search

import android.view.View
import androidx.fragment.app.Fragment
import app.epg.actions.EventActionsFragmentPresenter
import app.tv.rows.UpperPlanManager
import ui.binding.SearchResultViews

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

    /** The screen's views, null while it has none. */
    abstract var binding: SearchResultViews?

    abstract var advancedSearchViewModel: SearchViewModel

    abstract var eventActionsManager: EventActionsFragmentPresenter

    abstract var upperPlanManager: UpperPlanManager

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

package app.ui.focus

import androidx.leanback.widget.s0_2

/**
 * Called with the row holder whenever a row gains focus.
 */
interface FocusChangeListener {
    fun onRowFocused(holder: s0_2)
}

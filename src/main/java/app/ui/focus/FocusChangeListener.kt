/*
 * Passes the host the row-selection listener it should register.
 */
package app.ui.focus

import androidx.leanback.widget.OnItemViewSelectedListener

interface FocusChangeListener {
    fun onRowFocused(holder: OnItemViewSelectedListener)
}

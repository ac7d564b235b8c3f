package app.browse

import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.OnItemViewSelectedListener

/**
 * A RowsSupportFragment that hands each selection to every listener added, in the order added.
 */
abstract class SelectableRowsFragment : RowsSupportFragment() {
    private val selectionListeners = mutableListOf<OnItemViewSelectedListener>()

    init {
        onItemViewSelectedListener = OnItemViewSelectedListener { itemViewHolder, item, rowViewHolder, row ->
            selectionListeners.forEach { it.onItemSelected(itemViewHolder, item, rowViewHolder, row) }
        }
    }

    fun addListener(listener: OnItemViewSelectedListener) {
        selectionListeners.add(listener)
    }
}

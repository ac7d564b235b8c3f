/*
 * Backs a leanback ObjectAdapter with a plain list while reporting unbounded size, so get wraps
 * any position onto the list. Callers edit items, then call the notify helpers.
 */
package app.dial

import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Presenter

open class ItemAdapter<T : Any>(presenter: Presenter?) : ObjectAdapter(presenter) {
    val items = ArrayList<T?>()

    final override fun get(position: Int): T? {
        // An empty list returns null before the modulo can divide by zero; with three items,
        // position 7 returns items[1].
        return if (items.size == 0) null else items[position % getItemCount()]
    }

    fun notifyRangeRemoved(positionStart: Int, itemCount: Int) = notifyItemRangeRemoved(positionStart, itemCount)

    fun notifyRangeInserted(positionStart: Int, itemCount: Int) = notifyItemRangeInserted(positionStart, itemCount)

    fun getItemCount(): Int {
        return items.size
    }

    // Reports an unbounded size so the items repeat endlessly.
    final override fun size(): Int {
        return Int.MAX_VALUE
    }
}

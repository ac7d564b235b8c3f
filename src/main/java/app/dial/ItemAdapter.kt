package app.dial

import androidx.leanback.widget.n0_2
import androidx.leanback.widget.w0_2

open class ItemAdapter<T : Any>(presenter: w0_2?) : n0_2(presenter) {
    val items = ArrayList<T?>()

    /**
     * Wraps around the list: with 3 items, position 7 gives items[1]. An empty list gives null.
     */
    final override fun a(position: Int): T? {
        return if (items.size == 0) null else items[position % getItemCount()]
    }

    fun getItemCount(): Int {
        return items.size
    }

    // Reports an unbounded size so the items repeat endlessly.
    final override fun h(): Int {
        return Int.MAX_VALUE
    }
}

/*
 * Reports a group's current row size to its PaginationController by looking up the fragment's
 * stored adapter, or 0 when none is stored.
 */
package app.calvibex

import app.tv.rows.PaginationController
import com.milevo.android.data.model.CalviBex

class ShowsItemCounter(
    val fragment: CalviBexFragment,
    val shows: CalviBex
) : PaginationController.ItemCountProvider {
    override fun getItemCount(): Int {
        return fragment.rowAdapters[shows.getGroupId()]?.size() ?: 0
    }
}

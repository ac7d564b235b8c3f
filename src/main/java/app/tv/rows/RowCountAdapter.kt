/*
 * Reports the adapter's current size as the item count for pagination.
 */
package app.tv.rows

import androidx.leanback.widget.ArrayObjectAdapter

class RowCountAdapter(
    val itemBridge: ArrayObjectAdapter

) : PaginationController.ItemCountProvider {

    override fun getItemCount() = itemBridge.size()
}

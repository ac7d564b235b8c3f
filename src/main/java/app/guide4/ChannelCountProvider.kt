/*
 * Reports the number of items in the fragment's "channels" row to the pagination controller,
 * falling back to zero when that row or its adapter is absent.
 */
package app.guide4

import app.tv.rows.EventRow
import app.tv.rows.PaginationController

internal class ChannelCountProvider(
    private val fragment: GuideTvFragment
) : PaginationController.ItemCountProvider {

    override fun getItemCount(): Int {
        val channelRow = fragment.rowsByKey["channels"] as EventRow?
        return channelRow?.adapter?.size() ?: 0
    }
}

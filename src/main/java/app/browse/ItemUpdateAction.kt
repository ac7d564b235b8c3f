/*
 * Shows a channels pack in the owner's pack panel. It hides the event mini detail and reveals the
 * pack panel when the rows have focus and the selection is past the last row. It rebinds the panel
 * only when the pack differs, then queues a pack refresh for when the rows fragment is ready.
 */
package app.browse

import app.channels2.ChannelsPackInfo
import app.util.animateContentChange
import app.tv.rows.BindPackCallback

class ItemUpdateAction(private val owner: RowsWithHeaderFragment) : (ChannelsPackInfo) -> Unit {
    override fun invoke(it: ChannelsPackInfo) {
        val fragment = owner
        val count = fragment.rowsCount
        // With 3 rows, selectedIndex 3 gives 3 > 2, so 1; a count of Int.MIN_VALUE also gives 1.
        val pastLastRow = if (count == Int.MIN_VALUE || fragment.selectedIndex > count - 1) 1 else 0
        fragment.eventMiniDetailView?.setContentVisible(false)
        if (fragment.rowsFocused && pastLastRow != 0) {
            fragment.channelsPackView?.setContentVisible(true)
        }
        fragment.channelsPackView?.let { view ->
            val animate = fragment.rowsFocused && pastLastRow != 0
            if (view.packData != it) {
                // Animate only when replacing a pack that is already shown
                if (animate && view.packData != null) view.animateContentChange(onEnd = null, block = BindPackCallback(view, it, null))
                else view.bindPack(it)
                view.packData = it
            }
        }
        fragment.rowsFragment?.whenReady(RefreshChannelsPackMiniDetail(fragment))
    }
}

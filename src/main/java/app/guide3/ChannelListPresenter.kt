/*
 * Channel list adapter over a ConfigDialPresenter. swapItems exchanges two rows' dial values, then
 * moves the row and refreshes the adapter.
 */
package app.guide3

import app.dial2.ConfigDialPresenter
import com.milevo.android.data.model.ChannelListItem

class ChannelListPresenter(private val source: ConfigDialPresenter) :
        ChannelListAdapter(source) {

    val items = arrayListOf<ChannelListItem>()
    var changed = false

    /**
     * Swap 2 channel lists items and update positions of the swapped items in native dataset
     */
    fun swapItems(fromPosition: Int, toPosition: Int) {
        val fromDialItem = channelItems[fromPosition].dial
        val toDialItem = channelItems[toPosition].dial
        channelItems[fromPosition].dial = toDialItem
        channelItems[toPosition].dial = fromDialItem
        // With equal positions the dial swap is a no-op and nothing moves.
        if (fromPosition != toPosition) {
            move(fromPosition, toPosition)
        }
        // Refreshes two consecutive rows from the lower index, e.g. positions 3 and 4 for a swap
        // of 4 and 3.
        notifyItemRangeChanged(minOf(fromPosition, toPosition), 2)

    }

    @Suppress("UNCHECKED_CAST")
    val channelItems: List<ChannelListItem>
        get() = unmodifiableList<ChannelListItem>()

}

/*
 * Keeps the dial's circular adapter in step with a new channel list, then moves the grid selection
 * onto the playing channel. The adapter is refilled only when it is empty or the names differ,
 * while the selection step runs on every call.
 */
package app.dial

import com.milevo.android.data.model.ChannelListItem

class ChannelListUpdater(private val owner: DialFragment) : (List<ChannelListItem>) -> Unit {
    override fun invoke(channelItems: List<ChannelListItem>) {
        val noFlags = DialFragment.NO_FLAGS
        val adapter = owner.dialCircularAdapter
        val itemCount = adapter.getItemCount()
        // An empty adapter always counts as changed, so the first list fills it without comparing
        // names.
        var changed = itemCount == 0

        // The dial is rebuilt only when the sorted channel names differ
        if (!changed) {
            val currentItems = adapter.items.filterNotNull()
            val currentNames = currentItems
                .sortedWith(ChannelNameComparator())
                .map { it.channel.name }

            val newNames = channelItems
                .sortedWith(ChannelOrderComparator())
                .map { it.channel.name }
            changed = currentNames != newNames
        }
        if (changed) {
            // Removal is notified with the old size before clearing, since after clear the size
            // would be zero.
            adapter.notifyRangeRemoved(0, adapter.items.size)
            val items = adapter.items
            items.clear()
            val size = channelItems.size
            if (size != 0) {
                adapter.items.addAll(0, channelItems)
                adapter.notifyRangeInserted(0, size)
                // The rows past them wrap around the list, so every row shown changes with it.
                owner.verticalGridViewHolder.gridView.adapter?.notifyDataSetChanged()
            }
        }
        // The offset is the item count times the owner's dialUpdateDelayMs before the
        // post-increment bumps it: with 10 items, a field value of 3 and playing index 4, the
        // position is 34 and the field becomes 4.
        val offset = owner.dialCircularAdapter.getItemCount() * owner.dialUpdateDelayMs++
        val viewModel = owner.dialViewModel
        val playbackManager = viewModel.playbackManager
        val channelSelection = playbackManager.channelManager
        val selectedIndex = channelSelection.playingIndex
        val position = offset + selectedIndex
        val gridView = owner.verticalGridViewHolder.gridView

        gridView.setSelectedPosition(position)
    }
}

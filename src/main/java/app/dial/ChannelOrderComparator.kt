/*
 * Orders ChannelListItem values by dial, the same ordering ChannelNameComparator gives.
 */
package app.dial

import com.milevo.android.data.model.ChannelListItem

class ChannelOrderComparator : Comparator<ChannelListItem> {
    override fun compare(o1: ChannelListItem, o2: ChannelListItem): Int {
        return compareValues(o1.dial, o2.dial)
    }
}

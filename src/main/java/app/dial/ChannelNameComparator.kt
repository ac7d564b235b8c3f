/*
 * Orders ChannelListItem values by their dial field using compareValues, which puts null first.
 */
package app.dial

import com.milevo.android.data.model.ChannelListItem

class ChannelNameComparator : Comparator<ChannelListItem> {
    override fun compare(o1: ChannelListItem, o2: ChannelListItem): Int {
        return compareValues(o1.dial, o2.dial)
    }
}

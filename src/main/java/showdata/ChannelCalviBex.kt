/*
 * Pairs an optional channel name with its CalviBex list and fast-channel flag.
 */
package showdata

import com.milevo.android.data.model.CalviBex

data class ChannelCalviBex(
    val channelName: String?,
    val calviBexList: List<CalviBex>,
    val isFastChannel: Boolean
)

/*
 * Reports pagination for one channel's events, using the channel id as group id and the given
 * event count as the total.
 */
package app.repository

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.PaginationInfoProvider

class ChannelPagination(private val channel: Channel, private val eventCount: Int?) :
    PaginationInfoProvider {

    override val totalCount: Int
        get() = eventCount!!

    override fun getGroupId(): String? = channel.id

    // ten events per page, a partial page counts as a page
    override val pageCount: Int
        get() {
            // Example: 25 events gives 25/10 = 2 and remainder 5 adds one, so 3 pages; 0 events
            // gives 0 pages.
            var pageCount = totalCount / 10
            if (totalCount % 10 != 0) {
                pageCount++
            }
            return pageCount
        }

}

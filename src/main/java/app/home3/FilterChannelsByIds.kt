package app.home3

import com.milevo.android.data.model.CalviBex
import com.milevo.android.data.model.User

class FilterChannelsByIds(
    val mapper: CalviBexGrouper,
    val user: User
) : wh.e<List<String>, uh.o_2<List<CalviBex>>> {

    override fun apply(filteredChannelIds: List<String>): uh.o_2<List<CalviBex>> {
        val channelIds = filteredChannelIds
        val showEvents = user.isCarrierVerified
        // CalviBexFilter receives these ids and the carrier-verified flag; the load passes 0 as
        // its limit.
        return mapper.mediaRepository.loadCalviBexByLimit(0).n(
            CalviBexFilter(mapper, showEvents, channelIds)
        )
    }

}

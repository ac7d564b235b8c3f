package app.home3

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import com.milevo.android.data.model.CalviBex
import com.milevo.android.data.model.User

class FilterChannelsByIds(
    val mapper: CalviBexGrouper,
    val user: User
) : Function<List<String>, Single<List<CalviBex>>> {

    override fun apply(filteredChannelIds: List<String>): Single<List<CalviBex>> {
        val channelIds = filteredChannelIds
        val showEvents = user.isCarrierVerified
        // CalviBexFilter receives these ids and the carrier-verified flag; the load passes 0 as
        // its limit.
        return mapper.mediaRepository.loadCalviBexByLimit(0).map(
            CalviBexFilter(mapper, showEvents, channelIds)
        )
    }

}

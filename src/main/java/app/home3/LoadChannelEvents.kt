/*
 * Given the user's channels, loads CalviBex entries with channelCount as the limit, trims each to
 * shows on those channels and drops emptied entries; it is the last step after LoadUserChannels.
 */
package app.home3

import com.milevo.android.data.model.ChannelListItem
import com.milevo.android.data.model.CalviBex
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class LoadChannelEvents(val repositories: ChannelsRepositories, val channelCount: Int) :
    Function<List<ChannelListItem>, Single<List<CalviBex>>> {

    override fun apply(filteredChannels: List<ChannelListItem>): Single<List<CalviBex>> {
        return repositories.mediaRepository.loadCalviBexByLimit(channelCount)
            .map(FilterCalviBexByChannels(repositories, filteredChannels))
    }

}

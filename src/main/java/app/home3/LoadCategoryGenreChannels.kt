/*
 * Given the user's resolved channels, loads events for the captured categories and genres and
 * keeps only those on these channels. It is the last step of the chain started by LoadHomeForUser,
 * after LoadUserChannelsFromTriple.
 */
package app.home3

import com.milevo.android.data.model.ChannelListItem
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class LoadCategoryGenreChannels(
    val repositories: HomeRepositories, val categories: List<MediaCategory>,
    val genres: List<MediaGenre>
) :
    Function<List<ChannelListItem>, Single<List<Event>>> {

    override fun apply(filteredChannels: List<ChannelListItem>): Single<List<Event>> {
        return repositories.mediaRepository.loadEventsByFilter(categories, genres)
            .map(FilterEventsByChannels(repositories, filteredChannels))
    }
}

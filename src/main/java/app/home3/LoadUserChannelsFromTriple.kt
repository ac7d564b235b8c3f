/*
 * Unpacks the zipped categories, genres and user channel entities produced by LoadHomeForUser and
 * resolves the entities into channel items for this user.
 */
package app.home3

import com.milevo.android.data.entity.channel.UserChannelListItemEntity
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import com.milevo.android.data.model.User
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class LoadUserChannelsFromTriple(
    val repositories: HomeRepositories, val user: User
) : Function<Triple<List<MediaCategory>, List<MediaGenre>, List<UserChannelListItemEntity>>, Single<List<Event>>> {
    override fun apply(t: Triple<List<MediaCategory>, List<MediaGenre>, List<UserChannelListItemEntity>>): Single<List<Event>> {
        val categories = t.first
        val genres = t.second
        val userChannels = t.third
        // Categories and genres play no part in channel resolution; they are carried into
        // LoadCategoryGenreChannels, which loads events with them.
        return repositories.channelRepository.getChannelList2(user, userChannels)
            .flatMap(LoadCategoryGenreChannels(repositories, categories, genres))
    }

}

/*
 * Loads the stored channels for a user and turns them into list items that carry the given
 * categories. The DAO read passes through PlanListFallback, and its result then goes to
 * ChannelListItemMapper.
 */
package app.repository

import com.milevo.android.data.model.ChannelListItem
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.User
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
internal class CategoryChannelsLoader(
    private val repository: ChannelRepositoryImpl,
    private val user: User
) : Function<List<MediaCategory>, Single<List<ChannelListItem>>> {

    override fun apply(categories: List<MediaCategory>): Single<List<ChannelListItem>> {
        // Because flatMap runs the fallback before map, the mapper receives the refreshed list
        // instead of an empty one.
        return repository.channelDao.getChannels().flatMap(PlanListFallback(repository, user))
            .map(
                ChannelListItemMapper(categories)
            )
    }
}

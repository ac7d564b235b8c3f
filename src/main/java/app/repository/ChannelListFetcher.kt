/*
 * Turns stored channel entities into a Single of Channel models by first loading categories.
 */
package app.repository

import com.milevo.android.data.entity.channel.ChannelEntity
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Single
import com.milevo.android.data.model.Channel
class ChannelListFetcher<T, R>(private val repository: ChannelRepositoryImpl) :
    Function<List<ChannelEntity>, Single<List<Channel>>> {
    override fun apply(channelEntities: List<ChannelEntity>): Single<List<Channel>> {
        // Categories are fetched only when the caller subscribes, and ChannelListMapper then pairs
        // them with these entities.
        return repository.mediaInfoRepository.getCategories()
            .map(ChannelListMapper(channelEntities))
    }
}

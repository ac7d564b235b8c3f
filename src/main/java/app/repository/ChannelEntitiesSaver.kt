/*
 * Replaces the stored channel list in one step, so a stream of fetched channel entities can be
 * chained with flatMapCompletable.
 */
package app.repository

import com.milevo.android.data.entity.channel.ChannelEntity
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Completable
class ChannelEntitiesSaver<T, R>(private val repository: ChannelRepositoryImpl) :
    Function<List<ChannelEntity>, Completable> {
    /**
     * Replaces the stored channels with the given entities.
     */
    override fun apply(channelEntities: List<ChannelEntity>): Completable {
        // Because of andThen, saving starts only after clearing completes, and a failed clear
        // skips the save.
        return (repository.channelDao.clearChannels()
            .andThen(repository.channelDao.saveChannels(channelEntities)))
    }

}

package app.repository

import com.milevo.android.data.entity.channel.ChannelEntity
import io.reactivex.rxjava3.functions.Function
class ChannelEntitiesSaver<T, R>(private val repository: ChannelRepositoryImpl) :
    Function<Any, Any> {
    /**
     * Converts the list to entities through the DAO before saving, and returns whatever the saver
     * returns.
     */
    override fun apply(channelEntities: Any): Any {
        return (repository.channelDao.getSaver()
            .save(repository.channelDao.toEntities(channelEntities as List<ChannelEntity>)))
    }

}

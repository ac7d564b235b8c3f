package app.repository

import com.milevo.android.data.entity.channel.ChannelEntity
import io.reactivex.rxjava3.functions.Function
class ChannelListFetcher<T, R>(private val repository: ChannelRepositoryImpl) :
    Function<Any, Any> {
    /**
     * Channel info is fetched on every call, then merged with the emitted entities.
     */
    override fun apply(channelEntities: Any): Any {
        return repository.mediaInfoRepository.getChannelInfo()
            .map(ChannelListMapper(channelEntities as List<ChannelEntity>))
    }
}

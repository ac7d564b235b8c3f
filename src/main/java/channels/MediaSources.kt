package channels

import api.ContentApi
import app.repository.MediaInfoRepository
import app.repository.UserRepository
import cdn.MediaEndpoints
import com.milevo.android.data.entity.channel.mapper.ChannelEntityMapper
import com.milevo.android.data.model.Channel
import io.reactivex.rxjava3.core.Single

/**
 * Groups the data sources so a loader takes them as one argument.
 */
class MediaSources(
        val userRepository: UserRepository,
        val mediaApi: ContentApi,
        val mediaInfoRepository: MediaInfoRepository,
        val cdnSync: MediaEndpoints
) {
        /**
         * An add-on's channels, once: an anonymous user gets the CDN list of the add-on's plan, any
         * other user the add-on's channels from the backend (as AddonDetailsLoader reads them).
         */
        fun getByAddonIdAndPlanIdOnce(addonId: String, planId: String): Single<List<Channel>> =
                userRepository.getCurrentUser().flatMap { user ->
                        if (user.isAnonymous) cdnSync.getPlanChannels(planId).firstOrError()
                        else mediaApi.loadAddonEvents(addonId)
                }.flatMap { entities ->
                        mediaInfoRepository.getCategories()
                                .map { categories -> entities.map { ChannelEntityMapper.mapToChannel(it, categories) } }
                }
}

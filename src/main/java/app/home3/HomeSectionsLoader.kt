package app.home3

import app.repository.MediaApi
import app.repository.MediaInfoRepository
import app.repository.UserRepository
import addon.dao.EventStore
import app.network2.ClientInfo
import api.ContentApi as ApplicationMediaApi
import com.milevo.android.data.entity.channel.ChannelEntity
import com.milevo.android.data.model.ChannelCardWithEvent
import com.milevo.android.data.model.EventEntity
import com.milevo.android.data.model.PaginatedEventsRow
import com.milevo.android.data.model.Slider
import cdn.MediaEndpoints

/**
 * Holds the repositories, the event store and the media endpoints that home sections load from.
 */
class HomeSectionsLoader(
    val deviceSpecProvider: ClientInfo,
    val userRepository: UserRepository,
    val mediaRepository: MediaApi,
    val mediaInfoRepository: MediaInfoRepository,
    val eventsDao: EventStore,
    val cdnSync: MediaEndpoints,
    val mediaApi: ApplicationMediaApi
) {

    /**
     * channelCards may hold null entries, so callers must skip or handle them.
     */
    data class AddonSection(
        val promotions: List<Slider>,
        val content: List<PaginatedEventsRow>,
        val channelCards: List<ChannelCardWithEvent?>
    )

    /**
     * eventEntity is nullable, so a pair can carry a channel with no current event.
     */
    data class ChannelEventPair(
        val channelEntity: ChannelEntity,
        val eventEntity: EventEntity?
    )
}

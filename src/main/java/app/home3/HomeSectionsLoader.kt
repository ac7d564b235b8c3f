/*
 * Bundles the repositories and clients that home section loading needs and builds an add-on's
 * section from them. addonWithUserObservable loads the add-on info together with the user's
 * anonymous flag and lets AddonDetailsLoader produce promotions, rows and channel-event pairs. It
 * then maps each pair to a channel card using newly loaded categories and genres. Other classes,
 * such as AddonDetailFetcher, reach mediaRepository through this object.
 */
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
import com.milevo.android.data.entity.channel.mapper.ChannelEntityMapper
import com.milevo.android.data.entity.media.mapper.EventEntityMapper
import com.milevo.android.data.model.createFakeEvent
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.Singles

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
     * An add-on's section for the current user: its promotions, its rows and its TV channels, each
     * with what is on now (a placeholder event when the EPG has none); an anonymous user reads the
     * anonymous endpoints (AddonDetailsLoader).
     */
    fun addonWithUserObservable(addonId: String): Single<AddonSection> =
        Singles.zip(mediaRepository.loadAddonInfo(addonId), userRepository.getCurrentUser().map { it.isAnonymous })
            .flatMap {
                // AddonDetailsLoader receives this loader and the zipped pair of add-on info and
                // anonymous flag; its result is cast without checking element types at runtime, so
                // the triple must really hold these types.
                @Suppress("UNCHECKED_CAST")
                AddonDetailsLoader(this, addonId).apply(it)
                    as Single<Triple<List<Slider>, List<PaginatedEventsRow>, List<ChannelEventPair>>>
            }
            .flatMap { (promotions, rows, channels) ->
                Singles.zip(mediaInfoRepository.getCategories(), mediaInfoRepository.getGenres()).map { (categories, genres) ->
                    AddonSection(promotions, rows, channels.map { (channelEntity, eventEntity) ->
                        val channel = ChannelEntityMapper.mapToChannel(channelEntity, categories)
                        val event = eventEntity?.let { EventEntityMapper.mapEpgEvent(it, categories, genres, null) }
                        // Every card gets a non-null event, so this method never puts null entries
                        // in channelCards, even though the type allows them.
                        ChannelCardWithEvent(channel, event ?: channel.createFakeEvent())
                    })
                }
            }

    /**
     * Result of addonWithUserObservable; channelCards keeps the order of the channel pairs.
     */
    data class AddonSection(
        val promotions: List<Slider>,
        val content: List<PaginatedEventsRow>,
        val channelCards: List<ChannelCardWithEvent?>
    )

    /**
     * eventEntity is null when no event is paired, and such pairs get channel.createFakeEvent() in
     * their card.
     */
    data class ChannelEventPair(
        val channelEntity: ChannelEntity,
        val eventEntity: EventEntity?
    )
}

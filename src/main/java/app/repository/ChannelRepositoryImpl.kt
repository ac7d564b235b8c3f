/*
 * Serves channel lookups from the local channel store and keeps that store in sync with the
 * carrier's channel list from the CDN. updateChannels is the shared refresh step, and the
 * list-building calls chain it with andThen so the store is refreshed before it is read. The
 * refresh runs at most every ten minutes unless forced. Single-channel lookups go through
 * toChannel, which joins each stored entity with the current media categories. Refresh failures
 * are logged and swallowed, so reads fall back to whatever is already stored.
 */
package app.repository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.core.Single

import com.milevo.android.data.entity.channel.ChannelEntity
import com.milevo.android.data.entity.channel.UserChannelListItemEntity
import com.milevo.android.data.entity.response.GetChannelsResponseEntity
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ChannelListItem
import com.milevo.android.data.model.MinimalChannelInfo
import com.milevo.android.data.model.User
import java.util.Locale
import cdn.MediaEndpoints
import addon.dao.ChannelStore
import app.prefs.AppPreferences
import logging.Logger
import logging.Logger2
import app.guide2.ResponseMapper

class ChannelRepositoryImpl(
    private val cdnSync: MediaEndpoints,
    val channelDao: ChannelStore,
    val mediaInfoRepository: MediaInfoRepository,
    private val keyValuePairStorage: AppPreferences,
    val parentalControlSettingsRepository: ParentalControlRepository,
    val logger: Logger
) : ChannelRepository {
    private val TAG = javaClass.simpleName
    val logTag: String get() = TAG

    /**
     * The id is lowercased in the default locale and wrapped in percent signs, so "ABC" is passed
     * as "%abc%".
     */
    override fun getChannelById(id: String): Single<Channel> {
        return channelDao.getChannelByNumber("%${id.lowercase(Locale.getDefault())}%").toChannel()
    }

    override fun getChannelList2(
        user: User,
        userChannelList: List<UserChannelListItemEntity>
    ): Single<List<ChannelListItem>> {
        val channelSync = updateChannels(user, false)
        // With no user-specific list the channels come from the media categories. Otherwise the
        // stored channels are merged with the user's list. Both results pass the adult filter
        // after the sync completes.
        val channelItems = if (userChannelList.isEmpty()) {
            mediaInfoRepository.getCategories().flatMap(CategoryChannelsLoader(this, user))
        } else {
            getChannels(user).map(ChannelListMerger(userChannelList))
        }
        val filtered = channelSync.andThen(channelItems).flatMap(AdultChannelFilter(this, user))
        // doOnError only logs, so the error still reaches the subscriber.
        return filtered.doOnError(Consumer<Throwable> { error ->
            logger.log2(TAG, "getChannelList() \u00b7 ${error.message}", Logger2.LogLevel.WARN)
            logger.logThrowable(error)
        })
    }

    override fun getChannels(user: User): Single<List<Channel>> =
        updateChannels(user, false)
            .andThen(channelDao.getChannels().flatMap(PlanListFallback(this, user)))
            .flatMap(ChannelListFetcher<Any, Any>(this))

    // Refreshes the stored channels from the CDN when the cached list is stale or a refresh is forced
    fun updateChannels(user: User, force: Boolean): Completable {
        // 600000 ms is ten minutes, so a list saved nine minutes ago returns at once unless force
        // is true.
        if (!keyValuePairStorage.isExpired("last_channel_list_update_time", 600000L) && !force) {
            return Completable.complete()
        }
        val carrierChannels = cdnSync.getCarrierChannels(user.carrier.id)
        val syncChannels: Completable =
            carrierChannels.flatMapCompletable(ResponseMapper<List<GetChannelsResponseEntity>, Unit>(force) { channelsResponse: List<GetChannelsResponseEntity> ->
                val sortedChannels =
                    channelsResponse
                        .run {
                            // For carrier-linked users a channel stays if it lists any extra or
                            // upgradable plans, or if its plan list is null or contains the user's
                            // plan. For other users a null plan list drops the channel.
                            if (user.isCarrierLinked) {
                                filter {
                                    val planId = user.plan.id
                                    !it.extraPlans.isNullOrEmpty() || it.extraPlans?.contains(planId) == true
                                            || !it.upgradablePlans.isNullOrEmpty() || it.plans?.contains(planId) != false
                                }
                            } else filter {
                                it.plans?.contains(user.plan.id) ?: false
                            }
                        }
                        .filter {
                            // Anonymous users lose "provincial" channels. Other users
                            // keep a channel if their postcode is "99999", the channel has no
                            // provinces, or the postcode matches one exactly.
                            if (user.isAnonymous) {
                                // An entry with no channel has a null scope and is kept.
                                it.channel?.scope != ChannelEntity.SCOPE_PROVINCIAL
                            } else {
                                (user.postcode == "99999" || it.channel?.postalProvincia.isNullOrEmpty()
                                        || it.channel!!.postalProvincia.any {
                                    user.postcode.equals(it, ignoreCase = false)
                                })
                            }
                        }
                        .sortedWith(
                            Comparator<GetChannelsResponseEntity> { t1, t2 -> (t1.channel?.id ?: "0").compareTo(t2.channel?.id ?: "0", true) }
                        )
                // Survivors are ordered by channel id ignoring case, with a missing id compared as
                // "0", then mapped and saved. The timestamp is written only once saving completes,
                // so a failed save leaves the list expired for the next call.
                Single.just(sortedChannels).map(ChannelEntityListMapper).flatMapCompletable(ChannelEntitiesSaver<Any, Any>(this))
                    .doOnComplete { keyValuePairStorage.putLong("last_channel_list_update_time", System.currentTimeMillis()) }
            })
        // Errors become completion, so chains built with andThen still run their reads.
        return syncChannels.doOnError(logger::logThrowable).onErrorComplete()
    }

    override fun getChannelBySlug(slug: String): Single<Channel> = channelDao.getChannel(slug).toChannel()

    override fun getChannelByNumber(id: String): Single<Channel> {
        return channelDao.getChannelByUid(id).toChannel()
    }

    override fun getChannelInfo(id: String): Single<MinimalChannelInfo> =
        channelDao.getMinimalChannelInfo(id)

    override fun clearCache(): Completable {
        return channelDao.clearChannels()
    }

    /**
     * Every single-channel lookup fetches the categories again to build the Channel.
     */
    fun Single<ChannelEntity>.toChannel(): Single<Channel> =
        flatMap { channel: ChannelEntity -> mediaInfoRepository.getCategories().map(ChannelEntityMapper2(channel)) }
}

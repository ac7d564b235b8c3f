/*
 * Declares, as an abstract class rather than an interface, reactive channel storage: bulk save and
 * clear, the full list, single lookups by id, number or uid, and a MinimalChannelInfo view by id.
 */
package addon.dao

import com.milevo.android.data.entity.channel.ChannelEntity
import com.milevo.android.data.model.MinimalChannelInfo
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

abstract class ChannelStore {
    abstract fun clearChannels(): Completable

    abstract fun getChannel(id: String): Single<ChannelEntity>

    abstract fun getChannelByNumber(id: String): Single<ChannelEntity>

    abstract fun getChannelByUid(uid: String): Single<ChannelEntity>

    abstract fun getChannels(): Single<List<ChannelEntity>>

    abstract fun getMinimalChannelInfo(id: String): Single<MinimalChannelInfo>

    abstract fun saveChannels(channels: List<ChannelEntity>): Completable
}

package addon.dao

import com.milevo.android.data.entity.channel.ChannelEntity
import com.milevo.android.data.model.MinimalChannelInfo
import uh.a_2
import uh.o_2

/**
 * Channel store; a channel can be fetched by id, by number or by uid, or as a lighter
 * MinimalChannelInfo.
 */
abstract class ChannelStore {
    abstract fun clearChannels(): a_2

    abstract fun getChannel(id: String): o_2<ChannelEntity>

    /**
     * The lookup here is by channel number even though the parameter is named id.
     */
    abstract fun getChannelByNumber(id: String): o_2<ChannelEntity>

    abstract fun getChannelByUid(uid: String): o_2<ChannelEntity>

    abstract fun getChannels(): o_2<List<ChannelEntity>>

    abstract fun getMinimalChannelInfo(id: String): o_2<MinimalChannelInfo>

    abstract fun saveChannels(channels: List<ChannelEntity>): a_2
}

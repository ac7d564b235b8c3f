package app.guide4

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ChannelListItem
import io.reactivex.rxjava3.functions.Function

/** The channels of the user's channel list, in its order. */
internal object ChannelItemsMapper : Function<List<ChannelListItem>, List<Channel>> {

    override fun apply(items: List<ChannelListItem>): List<Channel> = items.map { it.channel }
}

/*
 * Maps channel list items to their channel ids, keeping order and any duplicates.
 */
package app.home3

import io.reactivex.rxjava3.functions.Function
import com.milevo.android.data.model.ChannelListItem

object ChannelListItemToIds : Function<List<ChannelListItem>, List<String>> {
    override fun apply(t: List<ChannelListItem>): List<String> = t.map { it.channel.id }
}

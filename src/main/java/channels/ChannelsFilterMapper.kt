/*
 * Applies ChannelFilterPredicate to a list of items, using the user carried alongside the list.
 */
package channels

import com.milevo.android.data.model.ChannelListItem
import com.milevo.android.data.model.User
import io.reactivex.rxjava3.functions.Function
class ChannelsFilterMapper (private val onlyActive: Boolean, private val onlyTv: Boolean, private val hideUnavailable: Boolean) : Function<Pair<List<ChannelListItem>, User>, List<ChannelListItem>> {
    override fun apply(pair: Pair<List<ChannelListItem>, User>): List<ChannelListItem> {
        val (items, user) = pair
        // Works on a copy, so the incoming list is not mutated. retainAll keeps matching items in
        // their original order.
        return items.toMutableList().apply { this.retainAll(ChannelFilterPredicate(onlyActive, onlyTv, hideUnavailable, user)) }
    }
}

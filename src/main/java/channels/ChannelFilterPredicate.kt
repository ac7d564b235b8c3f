/*
 * Decides whether one channel list item survives the three optional filters, each of which applies
 * only when its flag is true.
 */
package channels

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ChannelListItem
import com.milevo.android.data.model.User
import com.milevo.android.data.model.canUserAccess

// Returns true for items that pass every enabled filter
class ChannelFilterPredicate (private val onlyActive: Boolean, private val onlyTv: Boolean, private val hideUnavailable: Boolean, private val user: User) : (ChannelListItem) -> Boolean {
    override fun invoke(item: ChannelListItem): Boolean {
        return !(onlyActive && item.hidden)
                && !(onlyTv && item.channel.type !== Channel.Type.TV)
                && !(hideUnavailable && !item.channel.isDvr && !item.channel.canUserAccess(user))
    }
}

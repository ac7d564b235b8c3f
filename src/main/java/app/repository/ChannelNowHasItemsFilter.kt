/*
 * Passes only a ChannelNow that has at least one show. Null shows count as empty.
 */
package app.repository

import com.milevo.android.data.model.ChannelNow
import io.reactivex.rxjava3.functions.Predicate
object ChannelNowHasItemsFilter : Predicate<Any> {
    override fun test(channelNow: Any): Boolean {
        return (channelNow as ChannelNow).shows.orEmpty().isNotEmpty()
    }

}

/*
 * Returns its MinimalChannelInfo unchanged. This lets a typed map widen a channel result to
 * MinimalSourceInfo, as EventSourceInfo does.
 */
package channels

import com.milevo.android.data.model.MinimalChannelInfo
import io.reactivex.rxjava3.functions.Function
object ChannelInfoIdentity: Function<MinimalChannelInfo, MinimalChannelInfo> {
    override fun apply(minimalChannelInfo: MinimalChannelInfo): MinimalChannelInfo {
        return minimalChannelInfo
    }
}

/*
 * Comparator that orders channel response entities by their dial values in ascending order, using
 * compareValues.
 */
package app.repository

import com.milevo.android.data.entity.response.GetChannelsResponseEntity
import java.util.Comparator

class ChannelComparator<T : Any> : Comparator<GetChannelsResponseEntity> {
    override fun compare(o1: GetChannelsResponseEntity, o2: GetChannelsResponseEntity): Int {
        return compareValues(o1.dial, o2.dial)
    }
}

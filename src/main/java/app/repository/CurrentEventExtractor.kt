/*
 * Takes the event out of a current-event response, which gives null when the response carries
 * none.
 */
package app.repository

import com.milevo.android.data.entity.response.GetCurrentEventForChannelEntity
import com.milevo.android.data.model.EventEntity
import io.reactivex.rxjava3.functions.Function
internal object CurrentEventExtractor : Function<GetCurrentEventForChannelEntity, EventEntity?> {

    override fun apply(t1: GetCurrentEventForChannelEntity): EventEntity? {
        return t1.event
    }
}

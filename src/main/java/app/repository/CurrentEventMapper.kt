/*
 * Unwraps the event from a current-event response. A null event throws NullPointerException.
 */
package app.repository

import com.milevo.android.data.entity.response.GetCurrentEventForChannelEntity
import io.reactivex.rxjava3.functions.Function
object CurrentEventMapper : Function<Any, Any> {
    override fun apply(entity: Any): Any {
        return (entity as GetCurrentEventForChannelEntity).event!!
    }

}

/*
 * Predicate that is true when the event's channel is among categoryIds; input that is not an
 * EventEntity throws ClassCastException.
 */
package app.repository

import com.milevo.android.data.model.EventEntity
import kotlin.jvm.internal.Lambda

class EventCategoryFilter(
    val categoryIds: List<String>
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        val event = p0 as EventEntity
        return categoryIds.contains(event.channel)
    }
}

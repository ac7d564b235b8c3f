/*
 * Checks shows in order: an equal show yields true, one sharing programId and language but unequal
 * yields false, and no match yields true.
 */
package app.repository

import com.milevo.android.data.entity.media.CalviBexEntity
import com.milevo.android.data.model.EventEntity

class NewShowPredicate(private val calviBex: CalviBexEntity) : Function1<EventEntity, Boolean> {
    override fun invoke(event: EventEntity): Boolean {
        calviBex.shows.forEach {
            if (it == event) return@invoke true
            else if ((it.programId == event.programId) && (it.language == event.language)) return@invoke false
        }
        return true
    }
}

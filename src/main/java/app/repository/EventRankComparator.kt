package app.repository

import com.milevo.android.data.model.EventEntity

class EventRankComparator : Comparator<EventEntity> {
    override fun compare(e1: EventEntity, e2: EventEntity): Int {
        // Arguments are reversed, so higher scores (the rank) sort first.
        return compareValues(e2.score, e1.score)
    }
}

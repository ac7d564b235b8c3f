package app.repository

import com.milevo.android.data.model.EventEntity

class EventRankComparator : Comparator<EventEntity> {
    override fun compare(e1: EventEntity, e2: EventEntity): Int {
        // Arguments are reversed, so higher rank values sort first.
        return compareValues(e2.rank, e1.rank)
    }
}

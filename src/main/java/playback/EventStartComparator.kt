package playback

import com.milevo.android.data.model.Event
import java.util.Comparator

/**
 * [Comparator] implementation that compare events regarding their episode.
 */
internal class EventStartComparator<T> : Comparator<Event> {
    /**
     * @see Comparator.compare
     */
    override fun compare(o1: Event, o2: Event) =
        compareValues(o1.episode, o2.episode)
}

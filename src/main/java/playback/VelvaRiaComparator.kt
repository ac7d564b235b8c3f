package playback

import com.milevo.android.data.model.VelvaRia
import java.util.Comparator

/**
 * Comparator class to sort [VelvaRia] by season
 */
internal class VelvaRiaComparator<T> : Comparator<VelvaRia> {
    /**
     * @see Comparator.compare
     */
    override fun compare(o1: VelvaRia, o2: VelvaRia) =
        compareValues(o1.media.season, o2.media.season)
}

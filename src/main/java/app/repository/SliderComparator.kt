/*
 * Comparator that orders sliders by ascending order value, via compareValues on both order fields.
 */
package app.repository

import com.milevo.android.data.model.SliderEntity
import java.util.Comparator

class SliderComparator<T> : Comparator<SliderEntity> {
    override fun compare(o1: SliderEntity, o2: SliderEntity): Int {
        return compareValues(o1.order,o2.order)
    }
}

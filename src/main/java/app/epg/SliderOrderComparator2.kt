/*
 * Sorts sliders in ascending order: for example, orders 3, 1 and 2 become 1, 2, 3.
 */
package app.epg

import com.milevo.android.data.model.Slider
import java.util.Comparator

class SliderOrderComparator2 : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return compareValues((o1 as Slider).order, (o2 as Slider).order)
    }
}

/*
 * Sorts sliders by ascending order through compareValues. Arguments that are not SliderEntity
 * throw.
 */
package app.repository

import com.milevo.android.data.model.SliderEntity
import java.util.Comparator

class SliderOrderComparator<T> : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        return compareValues(
            (a as SliderEntity).order,
            (b as SliderEntity).order
        )
    }

}

/*
 * Orders sliders by ascending order through compareValues, which ranks a null order before any
 * value.
 */
package app.epg

import com.milevo.android.data.model.Slider
import java.util.Comparator

class SliderOrderComparator : Comparator<Slider> {

    override fun compare(slider1: Slider, slider2: Slider): Int {

        return compareValues(slider1.order, slider2.order)
    }
}

package app.repository

import com.milevo.android.data.model.WelcomeSlider

/**
 * Compare [WelcomeSlider] objects by their order.
 */
class WelcomeSliderComparator<T> : Comparator<WelcomeSlider> {

    override fun compare(a: WelcomeSlider, b: WelcomeSlider): Int {
        // If order can be null, compareValues treats null as smaller than any value, so those
        // sliders sort first.
        return compareValues(a.order, b.order)
    }

}

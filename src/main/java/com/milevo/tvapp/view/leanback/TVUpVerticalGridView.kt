/*
 * A leanback vertical grid that turns on horizontal and vertical fading edges 250 pixels long. Its
 * overrides make the vertical fading edge and vertical scrollbar checks report true whatever their
 * setters receive.
 */
package com.milevo.tvapp.view.leanback

import android.content.Context
import android.util.AttributeSet
import androidx.leanback.widget.VerticalGridView

class TVUpVerticalGridView(context: Context, attrs: AttributeSet) :
        VerticalGridView(context, attrs) {
    init {
        fadingEdgeLength = 250
        isHorizontalFadingEdgeEnabled = true
        isVerticalFadingEdgeEnabled = true
    }

    override fun isVerticalFadingEdgeEnabled(): Boolean {
        return true
    }

    override fun isVerticalScrollBarEnabled(): Boolean {
        return true
    }
}

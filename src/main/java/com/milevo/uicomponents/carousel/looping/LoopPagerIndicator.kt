package com.milevo.uicomponents.carousel.looping

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.milevo.tvapp.R

/**
 * Reads its spacing from the LoopPagerIndicator styleable and inflates pager_indicator into
 * itself.
 */
class LoopPagerIndicator(context: Context, attrs: AttributeSet?): FrameLayout(context, attrs) {

    var indicatorSpacing: Int = 0
    private var selectedIndicatorLayout: FrameLayout

    init {
        // attrs may be null, in which case the spacing keeps its default of 0.
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.LoopPagerIndicator,
            0, 0)

        try {
            // first attribute of the LoopPagerIndicator styleable
            indicatorSpacing = a.getDimensionPixelSize(0, 0)
        } finally {
            // Recycled in finally so the TypedArray is released even if reading the dimension
            // throws.
            a.recycle()
        }

        // attachToRoot is true, so the inflated views become children of this layout and
        // findViewById below can find them.
        LayoutInflater.from(context).inflate(R.layout.pager_indicator, this, true)
        val unselectedIndicatorLayout = findViewById<LinearLayout>(R.id.unselectedIndicatorLayout)
        selectedIndicatorLayout = requireViewById(R.id.selectedIndicatorLayout)

    }

    /**
     * Use this listener to add components to the highlighter layout
     */
    var highlighterViewListener: ((FrameLayout) -> View)? = null

    /**
     * Use this listener to add components to the unselected indicators layout
     */
    var unselectedViewListener: ((LinearLayout) -> View)? = null
}

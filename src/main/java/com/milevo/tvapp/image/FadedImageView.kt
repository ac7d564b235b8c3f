/*
 * Image view that fades chosen edges. Each edge-strength override returns 1 when its side is in
 * fadingSides and 0 otherwise, and init turns on both fading directions with a 200-pixel fade
 * length.
 */
package com.milevo.tvapp.image

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class FadedImageView (context: Context, atts: AttributeSet?) : AppCompatImageView(context, atts, 0) {

    enum class FadeSide {
        LEFT,
        TOP,
        RIGHT,
        BOTTOM
    }

    val fadingSides = ArrayList<FadeSide>()

    fun isSideFaded(side: FadeSide) : Float {
        return if (fadingSides.contains(side)) 1f else 0f
    }


    override fun hasOverlappingRendering(): Boolean {
        return true
    }

    /**
     * Returning true tells View that this view applies the alpha itself.
     */
    override fun onSetAlpha(alpha: Int): Boolean {
        return true
    }


    override fun getLeftFadingEdgeStrength() = isSideFaded(FadeSide.LEFT)
    override fun getTopFadingEdgeStrength() = isSideFaded(FadeSide.TOP)
    override fun getRightFadingEdgeStrength() = isSideFaded(FadeSide.RIGHT)
    override fun getBottomFadingEdgeStrength() = isSideFaded(FadeSide.BOTTOM)


    /**
     * Sides are appended without clearing first, so repeated calls add to the earlier ones and the
     * list can hold duplicates.
     */
    fun setFadingEdgesSides(vararg sides: FadeSide) {
        sides.forEach { fadingSides.add(it) }
    }

    init {
        this.isHorizontalFadingEdgeEnabled = true
        this.isVerticalFadingEdgeEnabled = true
        // The length is in pixels, so the fade covers the same pixel width regardless of screen
        // density.
        this.setFadingEdgeLength(200)
    }

}

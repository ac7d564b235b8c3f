/*
 * A FrameLayout for ad views, tagged with PlayerViewMarker, that can trap D-pad focus on itself.
 */
package com.milevo.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.core2.PlayerViewMarker

class AdViewOverlay(
    context: Context,
    attrs: AttributeSet,
) : FrameLayout(context, attrs, 0), PlayerViewMarker {

    /**
     * Enabling makes the overlay focusable, blocks its children from focus and points all four
     * next-focus ids at itself, so arrow keys keep focus here; disabling restores the defaults.
     */
    fun setFocusEnabled(enabled: Boolean) {
        isFocusable = enabled
        isFocusableInTouchMode = enabled
        if (enabled) {
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            nextFocusLeftId = id
            nextFocusRightId = id
            nextFocusUpId = id
            nextFocusDownId = id
        } else {
            descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
            nextFocusLeftId = View.NO_ID
            nextFocusRightId = View.NO_ID
            nextFocusUpId = View.NO_ID
            nextFocusDownId = View.NO_ID
        }
    }



}

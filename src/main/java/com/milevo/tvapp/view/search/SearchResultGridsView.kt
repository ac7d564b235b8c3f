package com.milevo.tvapp.view.search

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The search screen's result grids, one per [Section].
 */
class SearchResultGridsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** The result grids, in the order they are shown. */
    enum class Section { Apps, Channels, Events }
}

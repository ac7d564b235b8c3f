package util

import android.content.Context
import com.milevo.tvapp.R

/**
 * Layout helpers for the grid screens of the home browse frame.
 */
object ContinuationCallbacks {
    /** The left margin that lines a grid screen's title up with the first column of its grid. */
    fun titleLeftMargin(context: Context): Int =
        context.resources.getDimensionPixelSize(R.dimen.lb_browse_padding_start)
}

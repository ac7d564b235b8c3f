package app.util

import android.content.res.Resources
import kotlin.math.roundToInt

/** This length in dp as whole pixels at the display's density (e.g. 20.toDp is 40 at 2.0). */
val Int.toDp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()

/** This length in pixels as whole dp at the display's density; the inverse of [toDp]. */
val Int.pxToDp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).roundToInt()

package display

import android.content.Context
import kotlin.math.roundToInt

/** Converts this length in dp to whole pixels at the context's display density. */
fun Float.dpToPx(context: Context): Int =
    (this * context.resources.displayMetrics.density).roundToInt()

/*
 * A drawable filled with one fixed, fully opaque colour.
 */
package app.ui.seekbar

import android.graphics.Color
import android.graphics.drawable.ColorDrawable

class PlaceholderDrawable : ColorDrawable(Color.parseColor("#1B1B1B"))

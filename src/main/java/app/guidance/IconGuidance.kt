package app.guidance

import android.graphics.drawable.Drawable
import androidx.leanback.widget.GuidanceStylist
import app.image.ImageSource

/**
 * A step's guidance with a second image beside the icon (an operator's logo), read from [logo];
 * an empty URL means there is none.
 */
class IconGuidance(
    title: String,
    description: String,
    icon: Drawable?,
    val logo: ImageSource
) : GuidanceStylist.Guidance(title, description, null, icon)

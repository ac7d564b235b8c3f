package bindings

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The views of an image-and-text card (layout card_view_config_app): the app's logo and the text
 * under it.
 */
class ImageTextBinding(
    val root: LinearLayout,
    val appLogoIV: ImageView,
    val titleTV: TextView
)

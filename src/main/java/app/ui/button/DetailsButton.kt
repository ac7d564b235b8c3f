/*
 * Action button labelled with the bt_ver_ficha string and tinted with the secondary accent color.
 */
package app.ui.button

import android.content.Context
import com.milevo.tvapp.R

class DetailsButton(context: Context) : ActionButton(context) {
    override val buttonTextResource: Int
        get() = R.string.bt_ver_ficha

    override fun getColorResource(): Int = R.color.accent_secondary
}

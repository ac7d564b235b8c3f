/*
 * Action button labelled with the bt_actions string and tinted blue, with no further behavior.
 */
package app.ui.button

import android.content.Context
import com.milevo.tvapp.R

class ActionsButton(context: Context) : ActionButton(context) {

    override val buttonTextResource: Int
        get() = R.string.bt_actions

    override fun getColorResource(): Int = R.color.blue
}

package app.ui.button

import android.content.Context
import com.milevo.tvapp.R

class PlayButton(context: Context) : ActionButton(context) {

    var play: Boolean = true

    // ActionButton's init read the label before play was set; it is read again now that play is true.
    init {
        text = context.getText(buttonTextResource)
    }

    override val buttonTextResource: Int
        get() = when {
            play -> R.string.btn_play
            else -> R.string.btn_restart
        }

    fun setIsPlay(play: Boolean) {
        // Setting play directly does not refresh the label. This method keeps the text and flag in
        // step.
        this.play = play
        text = getContext().getText(buttonTextResource)
    }

    override fun getColorResource(): Int = R.color.yellow
}

/*
 * Shows each Locale from a row as a single TextView holding the language's name in that same
 * language, passed through capitalizeFirst. A bind with a null holder or a non-Locale item returns
 * without touching the view, and unbind does nothing.
 */
package app.tv.card

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import app.playback.preload.capitalizeFirst
import com.milevo.tvapp.R
import java.util.Locale

class LanguagePresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val holder = LayoutInflater.from(parent.context).inflate(R.layout.layout_simple_text_view, parent, false)
        return ViewHolder(holder)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        if(viewHolder == null || item !is Locale) {
            return
        }
        val view = viewHolder.view as TextView
        view.setText(item.getDisplayLanguage(item).capitalizeFirst())
        view.pivotX = 0f
        // The pivot is the left edge at the measured height, so scaling grows from the
        // bottom-left; measuredHeight is 0 until the view has been measured.
        view.pivotY = view.measuredHeight.toFloat()
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
    }
}

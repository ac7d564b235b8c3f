/*
 * Inflates and binds the header rows of a leanback list. Each MenuRow's content name goes into a
 * TextView that is inflated from tvup_header_item. The view also gets a focus listener that holds
 * both the view and this presenter, so the two typefaces, created once per presenter, can be
 * reached from it.
 */
package app.home.menu

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowHeaderPresenter
import com.milevo.tvapp.R
import menuitems.MenuRow

class HeaderPresenter : Presenter() {

    val regularTypeface =
            Typeface.create("sans-serif", Typeface.NORMAL)
    val lightTypeface =
            Typeface.create("sans-serif-light", Typeface.NORMAL)

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.tvup_header_item, parent, false)
        // Any scaling or rotation of the row pivots on its left edge.
        view.pivotX = 0.0f
        return RowHeaderPresenter.ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val view: TextView = viewHolder.view as TextView
        view.text = (item as MenuRow).content.name
        // The listener is set on each bind, so a recycled view replaces the listener left from its
        // previous item.
        view.onFocusChangeListener = HeaderFocusChangeListener(view, this)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {}
}

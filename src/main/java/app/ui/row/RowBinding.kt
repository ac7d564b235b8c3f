package app.ui.row

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.HorizontalGridView
import com.milevo.tvapp.R

/**
 * The views of one list row (layout lb_default_list_row, a merge): its horizontal grid.
 */
class RowBinding private constructor(val root: ViewGroup, val rowContent: HorizontalGridView) {
    companion object {
        /** Inflates the row into [parent], which becomes the root of the binding. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): RowBinding {
            inflater.inflate(R.layout.lb_default_list_row, parent)
            val rowContent = parent.findViewById<HorizontalGridView>(R.id.row_content)
                ?: throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(R.id.row_content))
            return RowBinding(parent, rowContent)
        }
    }
}

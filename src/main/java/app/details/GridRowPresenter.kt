/*
 * Builds each row's view as a GridRowView and wraps that view and its grid in a list row holder
 * bound to this presenter.
 */
package app.details

import android.view.ViewGroup
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.ListRowPresenter
import app.ui.row.GridRowView

open class GridRowPresenter : EmptyRowPresenter() {
    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val context = parent.context
        val view = GridRowView(context)
        return ListRowPresenter.ViewHolder(view, view.getGridView(), this)
    }
}

package app.details

import android.view.ViewGroup
import androidx.leanback.widget.c1_2
import androidx.leanback.widget.l0_2
import app.ui.row.GridRowView

open class GridRowPresenter : EmptyRowPresenter() {
    override fun i(parent: ViewGroup): c1_2.b_2 {
        val context = parent.context
        val view = GridRowView(context)
        // The GridRowView's inner grid is passed as the row's grid view.
        return l0_2.d_2(view, view.gridView)
    }
}

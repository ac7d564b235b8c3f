/*
 * Builds a leanback row by inflating its layout into itself and handing the inflated
 * HorizontalGridView to PaddedRowView through getGridView. The init block aligns the grid window
 * to its low edge, offset by leftPadding, so the aligned item sits at that inset.
 */
package app.ui.row

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.HorizontalGridView
import com.milevo.tvapp.R

class GridRowView(context: Context) : PaddedRowView(context) {
    private val rowBinding = RowBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Declared before the init block, so Kotlin's in-order initialization has it set when init
     * calls getGridView.
     */
    private val rowGrid : HorizontalGridView = rowBinding.rowContent

    init {
        val gridView = getGridView()
        gridView.windowAlignment = BaseGridView.WINDOW_ALIGN_LOW_EDGE
        gridView.windowAlignmentOffsetPercent = 0f
        gridView.windowAlignmentOffset = leftPadding
        gridView.setItemAlignmentOffsetPercent(0f)
        descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
    }

    override fun getGridView(): HorizontalGridView {
        return rowGrid
    }


}

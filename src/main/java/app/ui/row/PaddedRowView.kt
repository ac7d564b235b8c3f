package app.ui.row

import android.content.Context
import android.widget.LinearLayout
import androidx.leanback.widget.BaseGridView
import com.milevo.tvapp.R

/**
 * An abstract class for displaying a row. The look of the row is created
 * by Leanback. It contains a grid view.
 */
abstract class PaddedRowView(context: Context) : LinearLayout(context) {
    abstract fun getGridView(): BaseGridView
    /**
     * Start padding minus two item spacings, e.g. 48px - 2*8px = 40px; used as the grid's
     * alignment offset.
     */
    val leftPadding: Int = context.resources
        .getDimensionPixelSize(R.dimen.lb_browse_padding_start)
        .minus(
            context.resources
                .getDimensionPixelSize(R.dimen.lb_browse_item_horizontal_spacing)
                .times(2)
        )
}

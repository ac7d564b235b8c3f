package app.home.menu

import app.addon.hasItems
import com.milevo.tvapp.view.home.menu.HomeMenuFragment

class RowsUpdateHandler(
        private val fragment: HomeMenuFragment
) : (List<Any>) -> Unit {

    override fun invoke(rows: List<Any>) {
        val rowsAdapter = fragment.mRowsAdapter
        // Rows are inserted at the top only when hasItems() is true. Otherwise they are dropped.
        if (rowsAdapter.hasItems()) {
            rowsAdapter.addAll(0, rows)
        }
    }
}

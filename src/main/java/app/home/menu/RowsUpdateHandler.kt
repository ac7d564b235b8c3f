package app.home.menu

import com.milevo.tvapp.view.home.menu.HomeMenuFragment

class RowsUpdateHandler(
        private val fragment: HomeMenuFragment
) : (List<Any>) -> Unit {

    override fun invoke(rows: List<Any>) {
        val rowsAdapter = fragment.mRowsAdapter
        // Rows are inserted at the top only when the adapter already has items. Otherwise they are
        // dropped.
        if (rowsAdapter.size() > 0) {
            rowsAdapter.addAll(0, rows)
        }
    }
}

package app.home.menu

import com.milevo.tvapp.view.home.menu.HomeMenuFragment

class RowsUpdateHandler(
        private val fragment: HomeMenuFragment
) : (List<Any>) -> Unit {

    override fun invoke(rows: List<Any>) {
        val rowsAdapter = fragment.mRowsAdapter
        // Rows are inserted only into an empty adapter, so a view created again adds them once.
        if (rowsAdapter.size() == 0) {
            rowsAdapter.addAll(0, rows)
        }
    }
}

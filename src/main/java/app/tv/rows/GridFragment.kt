/*
 * Abstract fragment that builds a single-column Leanback vertical grid when its view is created.
 * onViewCreated configures the grid presenter (columns, no shadow) and creates its view holder for
 * contentContainer. It then lets the subclass decorate the grid view, adds the result to the
 * container, installs no-op select and click listeners, binds the adapter that
 * createPresenterSelector returns, and focuses the grid. Subclasses must have contentContainer
 * available by the time onViewCreated runs.
 */
package app.tv.rows

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.VerticalGridPresenter
import androidx.leanback.widget.VerticalGridView

abstract class GridFragment : Fragment() {

    /**
     * This is always DEFAULT_COLUMNS, which is 1.
     */
    internal val numberOfColumns: Int =
        DEFAULT_COLUMNS

    /*
     * Presenter that decorates the GridView.
     */
    internal val gridPresenter =
        VerticalGridPresenter(ZOOM_FACTOR_NONE, false)

    /*
     * Holds the GridView; initialized in onViewCreated().
     */
    lateinit var verticalGridViewHolder: VerticalGridPresenter.ViewHolder

    internal var presenterSelector: OnItemViewSelectedListener? = null

    /**
     * The ViewGroup to which the decorated grid view is added.
     */
    abstract val contentContainer: ViewGroup

    /**
     * Returns the adapter whose items fill the grid; it is called once for each onViewCreated.
     */
    protected abstract fun createPresenterSelector(): ObjectAdapter

    /**
     * Subclasses decorate the [VerticalGridView] before it is added to [contentContainer].
     */
    protected abstract fun decorateGridView(view: VerticalGridView): VerticalGridView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rootView = contentContainer
        gridPresenter.run {
            // The column count is set before onCreateViewHolder, which reads it when setting up
            // the grid view.
            numberOfColumns = this@GridFragment.numberOfColumns
            shadowEnabled = false
        }

        // The holder is created with rootView as its parent but is not attached; the decorated
        // view is added below.
        verticalGridViewHolder = gridPresenter.onCreateViewHolder(rootView) as VerticalGridPresenter.ViewHolder

        // Whatever view the subclass returns is what gets added, but the focus request below still
        // targets the holder's own gridView.
        val gridView = decorateGridView(verticalGridViewHolder.gridView)

        rootView.addView(gridView)
        // These empty listeners replace any listeners set on the presenter before this point.
        gridPresenter.onItemViewSelectedListener = OnItemViewSelectedListener { _, _, _, _ -> }

        gridPresenter.onItemViewClickedListener = OnItemViewClickedListener { _, _, _, _ -> }

        // Binding passes the subclass adapter to the grid; without this step the grid shows no
        // items.
        gridPresenter.onBindViewHolder(verticalGridViewHolder, createPresenterSelector())

        verticalGridViewHolder.gridView.requestFocus()
    }

    companion object {

        /**
         * Grid items are not zoomed when focused.
         */
        private const val ZOOM_FACTOR_NONE = FocusHighlight.ZOOM_FACTOR_NONE

        private const val DEFAULT_COLUMNS = 1
    }
}

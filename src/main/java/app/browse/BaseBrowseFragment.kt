package app.browse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.leanback.widget.BrowseFrameLayout
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.VerticalGridPresenter
import app.content.options.ContentLocation

/**
 * A grid screen of the home browse frame: one adapter shown by [gridPresenter]'s grid, with the
 * click and selection listeners the subclass sets. The subclass names its title and its content
 * location.
 */
abstract class BaseBrowseFragment : Fragment() {

    /** Set before onCreateView builds the grid; a default single-column presenter otherwise. */
    var gridPresenter: VerticalGridPresenter? = null

    private var gridViewHolder: VerticalGridPresenter.ViewHolder? = null
    private var gridAdapter: ObjectAdapter? = null

    /** The adapter the grid shows, null until [setAdapter]. */
    val adapter: ObjectAdapter?
        get() = gridAdapter

    var onItemViewClickedListener: OnItemViewClickedListener? = null
        @JvmName("assignOnItemViewClickedListener") set

    var onItemViewSelectedListener: OnItemViewSelectedListener? = null

    /** Given to the presenter: passes every selection on to [onItemViewSelectedListener]. */
    val viewSelectedListener = OnItemViewSelectedListener { itemViewHolder, item, rowViewHolder, row ->
        onItemViewSelectedListener?.onItemSelected(itemViewHolder, item, rowViewHolder, row)
    }

    /** Where the screen's events come from, for the event actions. */
    abstract val contentLocation: ContentLocation

    abstract fun getTitle(): String

    /** Whether the screen is a page of the menu itself rather than a section opened from one. */
    open fun isTopLevel(): Boolean = false

    fun getTitle2(): String? = getTitle()

    fun getSectionTag(): String = getTitle()

    fun getEventSource(): ContentLocation? = contentLocation

    open fun hasFocusedContent(): Boolean = gridViewHolder?.gridView?.hasFocus() == true

    /** Adds a listener to the selections of the grid. */
    abstract fun registerItemSelectedListener(listener: OnItemViewSelectedListener?)

    fun setOnItemViewClickedListener(listener: OnItemViewClickedListener?) {
        onItemViewClickedListener = listener
        gridPresenter?.onItemViewClickedListener = listener
    }

    /** Shows [adapter] in the grid, now if the view exists, else when it is created. */
    fun setAdapter(adapter: ObjectAdapter) {
        gridAdapter = adapter
        val holder = gridViewHolder ?: return
        gridPresenter?.onBindViewHolder(holder, adapter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val frame = BrowseFrameLayout(inflater.context)
        val presenter = gridPresenter ?: VerticalGridPresenter().also {
            it.numberOfColumns = 1
            gridPresenter = it
        }
        presenter.onItemViewSelectedListener = viewSelectedListener
        presenter.onItemViewClickedListener = onItemViewClickedListener
        val holder = presenter.onCreateViewHolder(frame) as VerticalGridPresenter.ViewHolder
        frame.addView(holder.view)
        gridViewHolder = holder
        gridAdapter?.let { presenter.onBindViewHolder(holder, it) }
        return frame
    }

    override fun onDestroyView() {
        gridViewHolder?.let { gridPresenter?.onUnbindViewHolder(it) }
        gridViewHolder = null
        super.onDestroyView()
    }
}

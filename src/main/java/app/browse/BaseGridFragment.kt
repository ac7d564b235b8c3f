/*
 * Shows a five-column grid of events under a title line that stays hidden until showTitle is
 * called, and opens an actions screen for a clicked event. onCreateView stacks the title TextView
 * above the browse frame that the superclass returns. onViewCreated then builds the
 * EventActionsFragmentPresenter from the injected lateinit fields and routes grid clicks through
 * onEventClick. Item selections pass through one dispatcher that forwards them to every listener
 * collected in selectedListeners. The injected fields must be set before onViewCreated, and
 * showTitle works only after onCreateView.
 */
package app.browse

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.leanback.app.BrowseSupportFragment.MainFragmentAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.lifecycle.ViewModelProvider
import app.channels.ChannelScreenActions
import app.content.options.ContentLocation
import app.epg.actions.EventActionViewModel
import app.guide2.MessageSink
import app.locale.UserControllerHolder
import app.tv.card.EventClickListener
import com.milevo.android.data.model.Event
import com.milevo.tvapp.R
import contract.StringResolver
import contract.UserProvider
import logging.Logger2
import androidx.leanback.widget.VerticalGridPresenter as GridRowPresenter
import util.ContinuationCallbacks
import viewmodel.GlobalViewModelFactory
import java.util.LinkedHashSet

/**
 * An abstract fragment displaying a grid of items under an optional title.
 */
abstract class BaseGridFragment : BaseBrowseFragment(), EventClickListener,
    RowsWithHeaderFragment.RowsHost {
    /**
     * These fields are assigned from outside and are read in onViewCreated; reading one before it
     * is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var globalViewModelFactory: GlobalViewModelFactory
    lateinit var userCapabilitiesControllerProvider: UserControllerHolder
    lateinit var stringProvider: StringResolver
    lateinit var userProvider: UserProvider
    lateinit var adManager: ChannelScreenActions

    lateinit var appLauncher: MessageSink
    lateinit var logger: Logger2
    lateinit var analyticsManager: app.analytics2.AnalyticsTracker
    /**
     * Built in onViewCreated, so an onEventClick that arrives before then throws.
     */
    private lateinit var showsGridViewHelper: app.epg.actions.EventActionsFragmentPresenter

    private lateinit var gridViewTitleTV: TextView

    /**
     * Set by GridRowsSupport.setExpand and read in onViewCreated to decide whether the new view
     * takes focus.
     */
    private var titleShown = false

    /**
     * Reports a fixed row index of 0 to the host, whichever grid item is focused.
     */
    override fun getSelectedRowIndex(): Int {
        return 0
    }

    /** If not called - makes the title invisible, if called - sets header text */
    fun showTitle(title: String?) {
        // The title view starts GONE, so it takes no space until this call; a null title makes it
        // visible with empty text.
        gridViewTitleTV.visibility = View.VISIBLE
        gridViewTitleTV.text = title
    }

    private var listenerRegistered = false
    /**
     * Keeps insertion order and holds no duplicates, so adding the same listener twice still gives
     * one callback per selection; a null entry is skipped by the null-checked call in the
     * dispatcher.
     */
    val selectedListeners = LinkedHashSet<OnItemViewSelectedListener?>()

    /** Installs the selection dispatcher once and collects the listeners it serves. */
    fun addOnItemViewSelectedListener(listener: OnItemViewSelectedListener?) {
        if (!listenerRegistered) {
            // The first add replaces onItemViewSelectedListener with a dispatcher that forwards
            // each selection to the set in add order; later adds only grow the set.
            onItemViewSelectedListener = OnItemViewSelectedListener { h, item, rh, row -> selectedListeners.forEach { it?.onItemSelected(h, item, rh, row) } }
            listenerRegistered = true
        }
        selectedListeners.add(listener)
    }

    override fun getRowsAdapter(): MainFragmentAdapter<*> {
        return GridRowsSupport()
    }

    override fun getRowCount(): Int {
        return 0
    }

    override fun getFragment(): Fragment {
        return this
    }

    override fun registerItemSelectedListener(listener: OnItemViewSelectedListener?) {
        addOnItemViewSelectedListener(listener)
    }

    override fun clearRows() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root = LinearLayout(context)

        val gridPresenter = GridRowPresenter()
        gridPresenter.numberOfColumns = 5
        // Handed to the superclass before super.onCreateView, which returns the browse frame.
        super.gridPresenter = gridPresenter
        gridPresenter.onItemViewSelectedListener = viewSelectedListener
        // This is null on first creation unless it was set elsewhere, because onViewCreated
        // assigns it later; when the view is recreated, the listener from the earlier
        // onViewCreated is reused.
        onItemViewClickedListener?.let {
            gridPresenter.onItemViewClickedListener = it
        }

        val browseFrame = super.onCreateView(inflater, container, savedInstanceState)

        val t = TextView(root.context)
        t.visibility = View.GONE
        t.setTextColor(Color.WHITE)
        t.setTextAppearance(R.style.TVUpHeaderStyle)
        gridViewTitleTV = t

        root.orientation = LinearLayout.VERTICAL
        root.addView(gridViewTitleTV)
        root.addView(browseFrame)

        // The cast holds because addView gave the title LinearLayout.LayoutParams, which extend
        // MarginLayoutParams; before addView, layoutParams would be null.
        val params = gridViewTitleTV.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = root.resources.getDimensionPixelSize(R.dimen.spacing_tiny)
        params.leftMargin = ContinuationCallbacks.titleLeftMargin(root.context)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Focus is requested only if setExpand(true) has been called.
        if (titleShown) view.requestFocus()

        val eventActionsViewModel = ViewModelProvider(this, globalViewModelFactory).get(
            EventActionViewModel::class.java
        )
        // Goes up two fragment levels; requireParentFragment throws IllegalStateException if
        // either parent is missing. Action screens go through that grandparent's parent fragment
        // manager into R.id.main_fragment_dock.
        val dockParent = requireParentFragment().requireParentFragment()
        val fragmentManager = dockParent.parentFragmentManager
        val location = ContentLocation.EventsList(getSectionTag())

        showsGridViewHelper = app.epg.actions.EventActionsFragmentPresenter(this, fragmentManager, eventActionsViewModel, location, logger,
            userCapabilitiesControllerProvider,
            stringProvider,
            userProvider,
            adManager,
            appLauncher,
            R.id.main_fragment_dock, analyticsManager)

        // An item that is not an Event becomes null, and onEventClick ignores it; the clicked
        // card's view is passed on when the holder is present.
        val parentReadyListener = OnItemViewClickedListener { h, item, _, _ -> onEventClick(item as? Event, h?.view) }
        onItemViewClickedListener = parentReadyListener
        // Set on both the fragment and the presenter made in onCreateView, because that presenter
        // was built before this listener existed.
        gridPresenter?.onItemViewClickedListener = parentReadyListener
    }

    override fun onEventClick(event: Event?, view: View?) {
        event ?: return
        showsGridViewHelper.showActions(event, view, ContentLocation.EventsList(getSectionTag()))
    }

    override fun whenReady(onReady: () -> Unit) {
    }

    internal inner class GridRowsSupport() : MainFragmentAdapter<BaseGridFragment>(
        this@BaseGridFragment
    ) {
        override fun setAlignment(state: Int) {
            if (context != null) {
                val offsetHeight = requireContext().resources
                    .getDimensionPixelOffset(R.dimen.title_view_height)
            }
        }

        override fun setExpand(showsHeader: Boolean) {
            // Only records the flag; it takes effect at the next onViewCreated.
            titleShown = showsHeader
        }

        override fun isScrolling(): Boolean {
            return false
        }
    }

    companion object {
        const val SCROLL_OFFSET = 0
    }
}

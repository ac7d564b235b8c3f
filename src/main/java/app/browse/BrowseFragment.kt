/*
 * Shows leanback rows of event cards and sends clicks, selections, sliders and removals to an
 * event-actions presenter. onViewCreated aligns the grid, attaches the rows adapter, adds a
 * selection listener that feeds EventRow pagination, and builds eventActionsManager and the focus
 * highlighter. Only after that does it notify a ParentReadyListener parent. FocusController holds
 * the focus flag: at the end of a transition, and when view state is restored, the highlighter
 * starts if the flag is set and stops if not. Any member that uses eventActionsManager or the
 * highlighter needs onViewCreated to have run first.
 */
package app.browse

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.leanback.app.ProgressBarManager
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.lifecycle.ViewModelProvider

import app.addon.ViewBindings
import app.analytics2.AnalyticsTracker
import app.base.ContentType
import app.lorberio.LorbeRioFragment
import app.channels.ChannelScreenActions
import app.content.options.ContentLocation
import app.details.GridRowPresenter
import app.epg.actions.EventActionViewModel
import app.epg.actions.EventActionsFragmentPresenter
import app.epg.actions.EventMenuController
import app.guide2.MessageSink
import app.image.ImageLoader
import app.calvibex.CalviBexFragment
import app.presenters.LeanbackCardPresenterProvider
import app.tv.card.EventClickListener
import app.tv.rows.EventRow
import app.ui.focus.FixedFocusHighlighter
import app.ui.row.PaddedRowView
import com.milevo.android.data.model.ChannelCardWithEvent
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.Slider
import com.milevo.tvapp.R
import com.milevo.tvapp.view.home.menu.HomeMenuFragment
import contract.StringResolver
import contract.UserProvider
import contract.UserSessionStore
import javax.inject.Inject
import logging.Logger2
import viewmodel.GlobalViewModelFactory

/**
 * A common base class for fragments that show rows of event cards.
 */
abstract class BrowseFragment : SelectableRowsFragment(), EventClickListener,
    RowsWithHeaderFragment.RowsHost, FixedFocusHighlighter.FixedFocusHost, KeyEventHandler, EventRemovalListener {
    /**
     * Assigned in onViewCreated. handleSlider, onEventClick and whenReady throw
     * UninitializedPropertyAccessException if they are called before then.
     */
    lateinit var eventActionsManager: EventMenuController

    /**
     * Created in onViewCreated, attached in onViewStateRestored and detached in onDestroyView.
     */
    lateinit var fixedFocusNavigationHighlighter: FixedFocusHighlighter

    /** The tag this screen logs under; subclasses name themselves. */
    open val logTag: String get() = javaClass.simpleName

    @Inject
    lateinit var globalViewModelFactory: GlobalViewModelFactory

    @Inject
    lateinit var logger : Logger2

    @Inject
    lateinit var stringProvider : StringResolver

    @Inject
    lateinit var userProvider: UserProvider

    @Inject
    lateinit var adManager: ChannelScreenActions

    @Inject
    lateinit var appLauncher: MessageSink

    @Inject
    lateinit var userCapabilitiesControllerProvider: UserSessionStore

    @Inject
    lateinit var progressBarManager: ProgressBarManager

    @Inject
    lateinit var presenterFactory: ImageLoader

    @Inject
    lateinit var analyticsManager: AnalyticsTracker

    @Inject
    lateinit var leanbackCardPresenterProvider: LeanbackCardPresenterProvider

    /**
     * Assigned in the init block and reached through getFocusController, which subclasses may
     * override.
     */
    private val focusController: BrowseFragment.FocusController
    /**
     * Rows are presented by GridRowPresenter. Callers go through getRowsAdapter2 so that
     * subclasses can supply a different adapter.
     */
    val rowsAdapter: ArrayObjectAdapter

    /**
     * Drops rows whose items are empty. An EventRow is judged by its adapter, a bare
     * ArrayObjectAdapter by itself; any other row is kept.
     */
    fun removeEmptyRows() {
        // The loop walks backwards so that removing a row does not shift rows it has not visited
        // yet. It reads from adapter but removes from getRowsAdapter2(); these are the same object
        // once onViewCreated has called setAdapter(getRowsAdapter2()).
        for (i in adapter.size() - 1 downTo 0) {
            val item = adapter.get(i)
            val listIsEmpty =
                if (item is EventRow)
                    ViewBindings.isAdapterEmpty(item.adapter as ArrayObjectAdapter)
                else if (item is ArrayObjectAdapter)
                    ViewBindings.isAdapterEmpty(item)
                else
                    false
            if (listIsEmpty) {
                getRowsAdapter2().remove(item)
            }
        }
    }

    /**
     * The first matching field wins: relatedMedia, then type "image", then welcomeSlider,
     * channelName and addon. A slider with relatedMedia and type "image" opens the media. A slider
     * with none of these does nothing.
     */
    fun handleSlider(slider: Slider) {
        if (slider.relatedMedia != null) {
            eventActionsManager.openEvent(slider.relatedMedia!!)
        } else if (slider.type == "image") {
            // imageFFN is used first, and image only when imageFFN is null.
            eventActionsManager.onDataAction(slider.id, slider.imageFFN ?: slider.image)
        } else if (slider.welcomeSlider != null) {
            // The welcome slider's picture opens full screen, the TV picture when it has one.
            eventActionsManager.onDataAction(
                slider.welcomeSlider!!.id, if (slider.welcomeSlider?.imageTV != null) slider.welcomeSlider?.imageTV!!
                else slider.welcomeSlider!!.imageFFN
            )
        } else if (slider.channelName != null) {
            eventActionsManager.openTarget(slider)
        } else if (slider.addon != null) {
            eventActionsManager.actionEffectHandler.onAction(EventActionViewModel.EventAction.SeeAddonDetailAction(slider.addon!!))
        }
    }

    /**
     * Focus is requested before super.onResume, and only when the grandparent is a hidden
     * HomeMenuFragment.
     */
    override fun onResume() {
        val parent = parentFragment
        if (parent != null) {
            val homeFragment = parent.parentFragment
            if (homeFragment is HomeMenuFragment && homeFragment.hidden) {
                view?.requestFocus()
            }
        }
        super.onResume()
    }

    /**
     * requireParentFragment throws IllegalStateException when a parent is missing. In that case
     * the presenter falls back to this fragment's own parentFragmentManager instead of the
     * grandparent's. Actions are placed in R.id.main_fragment_dock.
     */
    open fun createEventPresenter(viewModel: EventActionViewModel): EventActionsFragmentPresenter {
        var fragmentManager: FragmentManager
        try {
            fragmentManager = requireParentFragment().requireParentFragment().parentFragmentManager
        } catch (e: IllegalStateException) {
            fragmentManager = parentFragmentManager
        }
        return EventActionsFragmentPresenter(
            this,
            fragmentManager,
            viewModel,
            getEventSource(),
            logger,
            userCapabilitiesControllerProvider,
            stringProvider,
            userProvider,
            adManager,
            appLauncher,
            R.id.main_fragment_dock,
            analyticsManager
        )
    }

    open fun showFocusHighlight() {
        fixedFocusNavigationHighlighter.start(true)
    }

    /**
     * Acts only on Event, ChannelCardWithEvent or Slider items inside a PaddedRowView. For an
     * EventRow, it passes the grid's selected position to that row's paginationController.
     */
    private inner class SelectionListener : OnItemViewSelectedListener {
        override fun onItemSelected(
            itemViewHolder: Presenter.ViewHolder?,
            item: Any?,
            rowViewHolder: RowPresenter.ViewHolder?,
            rowObject: Row?
        ) {
            val row = rowObject as Row?
            if ((item is Event || item is ChannelCardWithEvent || item is Slider) &&
                rowViewHolder?.view is PaddedRowView
            ) {
                val selectedPosition =
                    ((rowViewHolder.view as PaddedRowView).getGridView()).selectedPosition
                if (row is EventRow) {
                    row.paginationController
                        ?.maybeRequestNextPage(selectedPosition)
                }
            }
        }
    }

    /**
     * super runs first so onRowsShown still fires. The flag is read through getFocusController(),
     * which may be a subclass override rather than this controller.
     */
    private inner class FocusController(fragment: BrowseFragment) :
        BrowseFocusAdapter<BrowseFragment>(fragment) {
        override fun onTransitionEnd() {
            super.onTransitionEnd()

            val focusController = this@BrowseFragment.getFocusController()

            if (focusController.isFocusEnabled().not()) {
                this@BrowseFragment.fixedFocusNavigationHighlighter.stop()
            } else {
                this@BrowseFragment.showFocusHighlight()
            }
        }
    }

    final override fun removeEvent(event: Event) {
        // Only a CalviBexFragment showing recordings removes anything; every other fragment
        // ignores the call.
        if(this is CalviBexFragment && sourceType == ContentType.Recordings) {
            try {
                // The search stops at the first Event equal to the given one, across all rows. An
                // item that is not an Event throws ClassCastException; the catch logs it and
                // removeEmptyRows is skipped.
                rows@ for (j in 0 until adapter.size()) {
                    val catNow: ArrayObjectAdapter =
                        if ((adapter.get(j) is EventRow)) {
                            (adapter.get(j) as EventRow).adapter as ArrayObjectAdapter
                        } else {
                            // Rows that are neither an EventRow nor an ArrayObjectAdapter are
                            // skipped.
                            adapter.get(j) as? ArrayObjectAdapter ?: continue@rows
                        }
                    for (i in 0 until catNow.size()) {
                        if ((catNow.get(i) as Event) == event) {
                            catNow.remove(catNow.get(i))
                            break@rows
                        }
                    }
                }
                // This drops the row if the removal left it empty.
                removeEmptyRows()
            } catch (e: Exception) {
                logger.logThrowable(e)
            }
        }
    }

    override fun onDestroyView() {
        // The highlighter is detached before super tears the view down.
        fixedFocusNavigationHighlighter.detach(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each row's alignment point is placed lb_browse_header_height pixels above its top edge
        // (0% plus that negative offset), and the key line is preferred over both window edges.
        verticalGridView.apply {
            setWindowAlignment(0)
            setItemAlignmentOffsetPercent(0f)
            setItemAlignmentOffset(-resources.getDimensionPixelSize(R.dimen.lb_browse_header_height))
            setWindowAlignmentPreferKeyLineOverLowEdge(true)
            setWindowAlignmentPreferKeyLineOverHighEdge(true)
            setWindowAlignmentOffsetPercent(-1f)
        }

        // The adapter is set before listeners are added. removeEmptyRows and removeEvent read
        // adapter, which is this same object from here on.
        setAdapter(getRowsAdapter2())

        addListener(SelectionListener())

        setOnItemViewClickedListener(RowsLifecycleCallback(this))

        // The view model is scoped to this fragment, so it lasts as long as the fragment does.
        eventActionsManager =
            createEventPresenter(ViewModelProvider(this, globalViewModelFactory).get(EventActionViewModel::class.java))
        fixedFocusNavigationHighlighter = FixedFocusHighlighter(requireContext(), logger)
        // The parent is notified last, so it finds eventActionsManager and the highlighter already
        // set.
        if (parentFragment != null && parentFragment is ParentReadyListener) {
            (parentFragment as ParentReadyListener).onParentReady()
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

    final override fun getFragment() = this

    /**
     * Events are reported as coming from a list titled with getTitle2(), which may be null.
     */
    override fun getEventSource(): ContentLocation {
        return ContentLocation.EventsList(getTitle2())
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // The highlighter is attached and started or stopped before super restores state,
        // following the FocusController flag.
        fixedFocusNavigationHighlighter.attach(this)

        if (focusController.isFocusEnabled()) {
            fixedFocusNavigationHighlighter.start(true)
        } else fixedFocusNavigationHighlighter.stop()

        super.onViewStateRestored(savedInstanceState)
    }

    final override fun getSelectedRowIndex() = selectedPosition

    override fun getContainer() = requireView().parent as ViewGroup

    /**
     * The browse host drives focus and transitions through this controller.
     */
    override fun getRowsAdapter(): androidx.leanback.app.BrowseSupportFragment.MainFragmentAdapter<*> = getFocusController()

    fun getRowsAdapterState() = getFocusController()

    open fun getFocusController(): BrowseFocusAdapter<BrowseFragment> = focusController

    override fun getRowCount() = Int.MIN_VALUE
    final override fun onRowFocused(itemSelectedListener: OnItemViewSelectedListener) {
        addListener(itemSelectedListener)
    }

    final override fun onEventClick(event: Event?, view: View?) {
        // A null event is ignored.
        event ?: return
        openEventMenu(event, view, getEventSource())
    }

    open fun openEventMenu(event: Event, view: View?, contentLocation: ContentLocation) {
        eventActionsManager.showActions(event, view, contentLocation)
    }

    /**
     * Empties the items of EventRows within five rows of the selection and keeps the rows
     * themselves. With size 20 and selection 2, rows 0 to 7 are cleared; with selection 18, rows
     * 13 to 19 are cleared. With size 0 the range is 0..-1 and nothing runs.
     */
    final override fun clearRows() {
        val start = selectedPosition - 5 >= 0
        val end = selectedPosition + 5 < getRowsAdapter2().size()
        val startIndex =
            if (start) selectedPosition - 5 else DEFAULT_POSITION
        val endIndex = if (end) selectedPosition + 5 else getRowsAdapter2().size() - 1
        for (index in 0..(endIndex - startIndex)) {
            // A safe call skips removeItems, and the size argument with its cast, for rows that
            // are not EventRows.
            val row: ListRow? =
                getRowsAdapter2().get(index + startIndex) as? EventRow
            (row?.adapter as? ArrayObjectAdapter)?.removeItems(
                0,
                (getRowsAdapter2().get(index + startIndex) as EventRow).adapter.size()
            )
        }
        // Focus then goes to this view under a hidden HomeMenuFragment, or to a
        // LorbeRioFragment grandparent's view.
        val parent = (parentFragment)?.parentFragment
        if (parent is HomeMenuFragment && parent.hidden) {
            view?.requestFocus()
        } else if ((parentFragment)?.parentFragment is LorbeRioFragment) {
            (parentFragment)?.parentFragment?.view?.requestFocus()
        }
    }

    /**
     * Key-up events are not consumed.
     */
    override fun onKeyUp(i: Int, event: KeyEvent): Boolean {
        return false
    }

    /**
     * Long presses are not consumed.
     */
    override fun onKeyLongPress(i: Int, event: KeyEvent): Boolean {
        return false
    }

    open fun getRowsAdapter2(): ArrayObjectAdapter {
        return rowsAdapter
    }

    final override fun whenReady(action: () -> Unit) {
        // The action is wrapped and handed to eventActionsManager, so this needs onViewCreated to
        // have run.
        eventActionsManager.setNorvaRenAction { action() }
    }

    /**
     * The init block sits after the property declarations, so both vals are set during
     * construction, and FocusController captures this fragment.
     */
    init {
        focusController = FocusController(this)
        rowsAdapter = ArrayObjectAdapter(GridRowPresenter())
    }
}

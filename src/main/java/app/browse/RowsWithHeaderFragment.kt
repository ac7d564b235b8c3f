/*
 * Hosts a rows list as a child fragment in rows_fragment_dock, below two header views built in
 * code: an event header and a channel-pack header. It moves the dock between two top-margin values
 * as focus moves between the browse headers and the rows. onAttach injects the dependencies.
 * onCreate reads the Serializable MainRowsProvider from the arguments. onCreateView builds the
 * dock and both headers, and onViewCreated then opens the first rows host and creates the action
 * managers, in that order. BrowseSupportFragment drives the fragment through RowsCallback, which
 * forwards each call to the child host's adapter. Focused items and view-model states fill the
 * event header, and the remote's colour keys act on the last event state.
 */
package app.browse

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.leanback.app.BrowseSupportFragment
import androidx.lifecycle.ViewModelProvider
import com.milevo.android.data.model.ChannelCardWithEvent
import com.milevo.android.data.model.Event
import com.milevo.tvapp.R
import com.milevo.tvapp.ad.AdActivity
import com.milevo.tvapp.databinding.RowsFragmentWithHeaderBinding
import app.base.BaseLocaleActivity
import app.epg.actions.EventActionViewModel
import app.epg.actions.EventActionsFragmentPresenter
import app.content.options.ContentLocation
import app.tv.rows.ChannelPackHeaderView
import app.tv.rows.SectionHeaderView
import app.tv.rows.UpperPlanManager
import app.channels2.EventInfo
import app.ui.focus.FocusChangeListener
import animation.NoOpAnimatorListener
import app.calvibex.CalviBexFragment
import app.core.replaceFragment
import app.image.ImageLoader
import app.connectivity.ActivityTracker
import app.locale.UserControllerHolder
import app.playback.preload.ScreenController
import app.network2.ClientInfo
import app.guide2.MessageSink
import app.analytics2.AnalyticsTracker
import app.channels.ChannelScreenActions
import showdata.EventMiniDetails
import viewmodel.GlobalViewModelFactory
import app.viewmodel.observeEvent
import app.manager.ChannelManager
import logging.Logger2
import contract.StringResolver
import contract.UserProvider
import java.io.Serializable
import javax.inject.Inject

/**
 * Acts as its own BrowseHost, so a parent can treat it like any other rows host while it wraps the
 * real one.
 */
class RowsWithHeaderFragment : Fragment(), BrowseSupportFragment.MainFragmentAdapterProvider, BrowseHost,
    ParentReadyListener, KeyEventHandler, EventRemovalListener {
    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var globalViewModelFactory: GlobalViewModelFactory

    @Inject
    lateinit var capabilitiesControllerProvider: UserControllerHolder

    @Inject
    lateinit var stringProvider: StringResolver

    @Inject
    lateinit var loginHandler: ScreenController

    @Inject
    lateinit var deviceSpecProvider: ClientInfo

    @Inject
    lateinit var userProvider: UserProvider

    @Inject
    lateinit var logger: Logger2

    @Inject
    lateinit var analyticsManager: AnalyticsTracker

    @Inject
    lateinit var adManager: ChannelScreenActions

    @Inject
    lateinit var appLauncher: MessageSink

    @Inject
    lateinit var channelManager: ChannelManager

    @Inject
    lateinit var foregroundActivityListener: ActivityTracker
    /**
     * Created in onCreateView with alpha 0 and added above the dock. Both stay null only until the
     * view exists.
     */
    private var headerView: SectionHeaderView? = null
    private var titleView: ChannelPackHeaderView? = null

    /** The event header (headerView) and the channels-pack header (titleView) under the names the row callbacks read. */
    val eventMiniDetailView: SectionHeaderView? get() = headerView
    val channelsPackView: ChannelPackHeaderView? get() = titleView

    /**
     * Set in onCreateView. The child rows fragment is placed in this container by its id.
     */
    lateinit var mRowsFragmentDock: FrameLayout
    lateinit var rowsWithHeaderViewModel: RowsWithHeaderViewModel
    /**
     * Read from the arguments in onCreate. It must be Serializable because it travels in the
     * arguments Bundle.
     */
    private lateinit var mainRowsFragmentProvider: MainRowsProvider
    /**
     * Created once in onViewCreated. onKeyUp uses it without a check, so a key event before the
     * first view creation throws UninitializedPropertyAccessException.
     */
    lateinit var eventActionsManager: EventActionsFragmentPresenter
    /** Whether onViewCreated has made eventActionsManager yet (the menu may select a page before). */
    val hasEventActions: Boolean get() = ::eventActionsManager.isInitialized
    /**
     * Rebuilt on every onViewCreated and bound to the header's upgrade badge and label when the
     * header exists.
     */
    lateinit var upperPlanManager: UpperPlanManager
    /**
     * Written only by RowsCallback.setExpand. It is true while the browse container has expanded
     * the rows.
     */
    var rowsFocused = false
    /**
     * Acts as a "collapsed" flag rather than "animation running". collapseHeader sets it true and
     * expandHeader sets it false. Each method returns early when the flag already holds its target
     * value, and the flag stays true after the collapse animation ends.
     */
    private var isAnimating = false

    /**
     * Serializable so that it can be stored in the fragment arguments by create and read back in
     * onCreate.
     */
    fun interface MainRowsProvider : Serializable {
        fun createRowsHost(): RowsHost
    }

    interface RowsHost : FocusChangeListener, BrowseHost {
        fun getSelectedRowIndex(): Int

        fun getEventSource(): ContentLocation?
        fun getRowCount(): Int
        fun clearRows()
        /**
         * Used to defer header refreshes until the host can answer row queries.
         */
        fun whenReady(onReady: () -> Unit)

        /** The fragment showing the rows (the host's own fragment). */
        fun getSelectedFragment(): Fragment? = getFragment()
    }

    /**
     * Looks up whatever fragment currently sits in the dock. It is null when this fragment is not
     * added or when the child does not implement RowsHost, and callers then fall back to defaults.
     */
    val rowsFragment: RowsHost?
        get() = if (isAdded) childFragmentManager.findFragmentById(R.id.rows_fragment_dock) as? RowsHost else null

    /**
     * Set to the host's fragment by openRowsHost or to this by onParentReady. removeEvent forwards
     * only when it points at another fragment.
     */
    var activeRowsFragment: Fragment? = null

    /**
     * The last item passed to postItemDisplay, replayed when a collapse animation finishes.
     */
    private var currentItem: Any? = null
    private val handler: Handler = Handler()
    override fun getMainFragmentAdapter(): BrowseSupportFragment.MainFragmentAdapter<*> {
        return callback
    }

    /**
     * Records the item on every call, but schedules a display only for an Event with a non-empty
     * sourceId or for a ChannelCardWithEvent. Any other item is just stored. The rows host is
     * captured now, so the delayed action runs against it even if the dock changes within the
     * delay.
     */
    fun postItemDisplay(item: Any?) {
        this.currentItem = item

        if (item is Event && item.sourceId.isNotEmpty()) {
            val fragment = rowsFragment ?: return

            // Runs 500 ms later on the handler's looper. Fast focus moves therefore queue one
            // display per item, each against the host captured at post time.
            handler.postDelayed(
                { EventCardItemDisplay(item).invoke(this, fragment) }, 500
            )
        } else if (item is ChannelCardWithEvent) {
            val fragment = rowsFragment ?: return
            handler.postDelayed(
                { ChannelCardItemDisplay(item).invoke(this, fragment) },
                500
            )
        }
    }

    /**
     * Does nothing unless the header is marked collapsed. It clears the flag first, so a collapse
     * animation still running skips its end-of-animation steps.
     */
    fun expandHeader() {
        if (!isAnimating) return
        isAnimating = false
        val resources = requireContext().resources

        // Animates from the collapsed margin up to title_view_height over 300 ms. AnimationUpdater
        // receives each value, and the dock is re-laid out at the end.
        val startMargin =
            resources.getDimensionPixelSize(R.dimen.section_header_rows_top_margin)
        val endMargin = resources.getDimensionPixelSize(R.dimen.title_view_height)

        // Both headers' content is hidden before the animation starts, so nothing shows while the
        // dock moves back.
        headerView?.setContentVisible(false)
        titleView?.setContentVisible(false)

        val animator = ValueAnimator.ofInt(startMargin, endMargin).apply {
            duration = 300
        }
        animator.addUpdateListener(AnimationUpdater(this, animator = animator))
        animator.addListener(object : NoOpAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                mRowsFragmentDock.requestLayout()
            }
        })
        animator.start()
    }

    /**
     * The new host is expanded first, then added to the back stack, so Back returns to the
     * previous rows host.
     */
    fun onRowsHostReady(rowsHost: RowsHost) {
        rowsHost.getRowsAdapter().setExpand(true)
        openRowsHost(rowsHost, true)
    }

    /**
     * activeRowsFragment is updated before the replace so that removeEvent reaches the new host at
     * once.
     */
    private fun openRowsHost(rows: RowsHost, addToBackStack: Boolean) {
        activeRowsFragment = rows.getFragment()
        val fm = childFragmentManager
        fm.replaceFragment(
            R.id.rows_fragment_dock,
            rows.getFragment(),
            RowsWithHeaderFragment::class.java.getSimpleName(),
            addToBackStack
        )
        // Each row focus turns the browse title view on and schedules the focused item's header
        // display.
        rows.onRowFocused { _, item, _, _ -> setRowsVerticalFocus(true); postItemDisplay(item) }
    }

    /**
     * Does nothing if already collapsed. The start value is the dock's current topMargin, so an
     * interrupted expand continues from where it stopped. The cast throws if the dock's layout
     * params are not FrameLayout.LayoutParams.
     */
    private fun collapseHeader() {
        if (isAnimating) return
        isAnimating = true
        val resources = requireContext().resources

        val dock = mRowsFragmentDock
        val startMargin = (dock.getLayoutParams() as FrameLayout.LayoutParams).topMargin
        val endMargin =
            resources.getDimensionPixelSize(R.dimen.section_header_rows_top_margin)

        // Start the animation only once the dock has been laid out
        dock.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so each collapse starts exactly one animator
                // on the next layout pass.
                mRowsFragmentDock.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Animates the margin from its current value to section_header_rows_top_margin
                // over 300 ms, speeding up as it goes.
                val animator = ValueAnimator.ofInt(startMargin, endMargin).apply {
                    duration = 300
                    interpolator = AccelerateInterpolator()
                }
                animator.addUpdateListener(AnimationUpdater(this@RowsWithHeaderFragment, animator = animator))
                animator.addListener(object : NoOpAnimatorListener() {
                    override fun onAnimationEnd(animation: Animator) {
                        // If expandHeader ran during the animation, the flag is false and the
                        // collapse's end steps are skipped.
                        if (this@RowsWithHeaderFragment.isAnimating) {
                            // Replays the last focused item so the header shows it once the rows
                            // settle, and stretches the dock to fill its parent.
                            postItemDisplay(currentItem)
                            val lp = mRowsFragmentDock.getLayoutParams()
                            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
                            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                            mRowsFragmentDock.requestLayout()
                        }
                    }
                })
                animator.start()
            }
        })
    }

    /**
     * Marks this fragment as the active one and passes the signal to a parent that also listens.
     */
    override fun onParentReady() {
        this.activeRowsFragment = this
        val parentFragment = this.parentFragment
        if (parentFragment is ParentReadyListener) {
            parentFragment.onParentReady()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must be a BaseLocaleActivity, or the cast throws ClassCastException
        // before injection.
        val appComponent = (context as BaseLocaleActivity).appComponent()
        appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires the arguments Bundle that create sets. A fragment built any other way throws
        // here.
        mainRowsFragmentProvider = arguments!!.getSerializable(ARGS_MAIN_ROWS_FRAGMENT_PROVIDER) as MainRowsProvider
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only on a fresh creation. After a state restore, the child manager restores the
        // rows fragment itself.
        if (savedInstanceState == null) {
            val existingFragment = childFragmentManager.findFragmentById(R.id.rows_fragment_dock)
            // First view creation: the initial host is added without a back-stack entry, so Back
            // cannot remove the base rows.
            if (existingFragment == null) {
                openRowsHost(mainRowsFragmentProvider.createRowsHost(), false)
            } else {
                // The view was recreated with the child still present. The title view is hidden
                // and the collapsed flag is taken from the header's alpha, which is 0 and so gives
                // false when the header is the one onCreateView just made.
                setRowsVerticalFocus(false)
                isAnimating = (headerView?.getAlpha() ?: 0f) > 0f
            }
        }
        val factory: ViewModelProvider.Factory = globalViewModelFactory
        rowsWithHeaderViewModel = ViewModelProvider(this, factory).get(RowsWithHeaderViewModel::class.java)

        // Each state is kept for onKeyUp. The header content is shown only when the rows are
        // focused and either there is no host or the selection lies past the last row. For
        // example, with rowsCount 5 and selectedIndex 5, 5 > 4 holds and the header is shown.
        rowsWithHeaderViewModel.rowsState
            .observeEvent(getViewLifecycleOwner()) { value: EventMiniDetails ->
                currentEventState = value
                val channelsCount = rowsCount
                val headerInvisible =
                    (channelsCount == Int.MIN_VALUE) || (selectedIndex > channelsCount - 1)
                titleView?.setContentVisible(false)
                if (rowsFocused && headerInvisible) headerView?.setContentVisible(true)

                val header = headerView
                if (header != null) {
                    header.showContent(
                        value.eventInfo ?: EventInfo.from(value.event, value.minimalSourceInfo),
                        value.actionButtons,
                        rowsFocused && headerInvisible,
                        PlanAccessCheck(this, value)
                    )
                }
                // The header is refreshed again once the host reports ready, since row queries
                // before that may not reflect its data.
                rowsFragment?.whenReady(RefreshEventMiniDetail(this))
            }
        rowsWithHeaderViewModel.playableState
            .observeEvent(getViewLifecycleOwner(), ItemUpdateAction(this))
        rowsWithHeaderViewModel.eventState
            .observeEvent(getViewLifecycleOwner(), EventForwarder(this))
        // Created only once per fragment instance and kept across view recreation. The
        // ContentLocation it holds is the one computed at the first view creation.
        if (!::eventActionsManager.isInitialized) {
            val eventActionViewModel =
                ViewModelProvider(this, globalViewModelFactory).get(EventActionViewModel::class.java)
            val fm = requireParentFragment().getParentFragmentManager()
            val location =
                rowsFragment?.getEventSource() ?: ContentLocation.EventsList(getTitle())
            eventActionsManager = EventActionsFragmentPresenter(
                this, fm,
                eventActionViewModel, location, logger, capabilitiesControllerProvider, stringProvider,
                userProvider, adManager, appLauncher, R.id.main_fragment_dock,
                analyticsManager
            )
        }
        upperPlanManager = UpperPlanManager(
            capabilitiesControllerProvider, eventActionsManager, analyticsManager,
            loginHandler, userProvider, deviceSpecProvider, imageLoader, stringProvider,
            foregroundActivityListener
        )
        // Connects the upgrade badge and label that UpperPlanManager updates. This is skipped only
        // if onCreateView has not built the header.
        if (headerView != null) {
            upperPlanManager.setBadgeView(headerView!!.upgradePlanBadgeIV)
            upperPlanManager.setLabelView(headerView!!.upgradePlanTV)
        }
    }

    /**
     * Shows or hides the browse title view through the fragment host. It does nothing while the
     * adapter has no host.
     */
    fun setRowsVerticalFocus(focused: Boolean) {
        val host = callback.fragmentHost
        host?.showTitleView(focused)
    }

    /**
     * Gives 0 when there is no rows host.
     */
    val selectedIndex: Int
        get() {
            val rows = rowsFragment
            return if (rows != null) rows.getSelectedRowIndex() else 0
        }

    /**
     * Int.MIN_VALUE marks "no host". Callers test for it before computing count - 1, because
     * Int.MIN_VALUE - 1 would wrap to Int.MAX_VALUE.
     */
    val rowsCount: Int
        get() {
            val rows = rowsFragment
            return if (rows != null) rows.getRowCount() else Int.MIN_VALUE
        }

    /**
     * When the rows are not focused, the title is always shown. When they are focused, it is shown
     * only if a host exists, the selection is at or past the last row, and the header is not
     * collapsed. For example, count 5 with index 3 gives 3 < 4, so the title is hidden.
     */
    fun updateFocusState() {
        if (!rowsFocused) setRowsVerticalFocus(true)
        else {
            val count = rowsCount
            setRowsVerticalFocus(
                !((count == Int.MIN_VALUE) || (selectedIndex < count - 1) || isAnimating)
            )
        }
    }

    /**
     * Created with the fragment. getMainFragmentAdapter and getRowsAdapter both return this same
     * instance.
     */
    private val callback: RowsCallback = RowsCallback()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The dock comes from the binding. The two headers are added after it, so they are drawn
        // above the rows.
        val binding = RowsFragmentWithHeaderBinding.inflate(inflater, container, false)
        val view = binding.root
        mRowsFragmentDock = binding.rowsFragmentDock

        val context = requireContext()
        headerView = SectionHeaderView(
            context, imageLoader, stringProvider,
            channelManager
        )
        // Both headers take the full width and the section_header_height dimension, and start
        // fully transparent.
        val params = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            resources.getDimensionPixelSize(R.dimen.section_header_height)
        )
        headerView!!.setLayoutParams(params)
        headerView!!.setAlpha(0f)
        view.addView(headerView)

        val titleViewContext = requireContext()
        titleView = ChannelPackHeaderView(titleViewContext, imageLoader, stringProvider)
        val titleViewParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            resources.getDimensionPixelSize(R.dimen.section_header_height)
        )
        titleView!!.setLayoutParams(titleViewParams)
        titleView!!.setAlpha(0f)
        view.addView(titleView)

        return view
    }

    override fun getRowsAdapter(): BrowseSupportFragment.MainFragmentAdapter<*> {
        return callback
    }

    /**
     * False when there is no rows host. Otherwise the host answers.
     */
    override fun hasFocusedContent(): Boolean {
        val rows = rowsFragment
        return rows != null && rows.hasFocusedContent()
    }

    override fun getFragment(): Fragment = this

    /**
     * The last rowsState value. It is null until the first emission, so the colour keys are
     * consumed without doing anything until then.
     */
    private var currentEventState: EventMiniDetails? = null

    /**
     * The record, red, green, yellow and blue keys are always consumed, even with no event state.
     * Every other key returns false so it can be handled elsewhere.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_RECORD, KeyEvent.KEYCODE_PROG_RED -> {
                val eventState = currentEventState?.event ?: return true
                eventActionsManager.onEventRecord(eventState)
                return true
            }
            KeyEvent.KEYCODE_PROG_GREEN -> {
                val eventState = currentEventState?.event ?: return true
                eventActionsManager.actionEffectHandler.onAction(EventActionViewModel.EventAction.SeeEventDetailAction(eventState))
                return true
            }
            KeyEvent.KEYCODE_PROG_YELLOW -> {
                val eventState = currentEventState?.event ?: return true
                eventActionsManager.onEventAction(eventState)
                return true
            }
            KeyEvent.KEYCODE_PROG_BLUE -> {
                val eventState = currentEventState?.event ?: return true
                // The blue key anchors the menu on the activity's focused view. The !! throws if
                // nothing has focus.
                eventActionsManager.showEventMenu(
                    eventState, (requireContext() as Activity).currentFocus!!,
                    this.rowsFragment?.getEventSource() ?: ContentLocation.EventsList(getTitle())
                )
                return true
            }
        }
        return false
    }

    /**
     * Uses the host's title, falling back to the class's simple name when there is no host or it
     * has no title.
     */
    fun getTitle(): String {
        return rowsFragment?.getTitle2() ?: RowsWithHeaderFragment::class.java.getSimpleName()
    }

    override fun getTitle2(): String = getTitle()

    /**
     * The adapter BrowseSupportFragment talks to. Each override does its own header work first,
     * then forwards to the child host's adapter when there is one.
     */
    inner class RowsCallback : BrowseSupportFragment.MainFragmentAdapter<RowsWithHeaderFragment>(this@RowsWithHeaderFragment) {
        // With the rows focused, an empty last-shows screen keeps the header expanded. Otherwise
        // the header collapses only when the selection lies past the last row or there is no host,
        // and the title visibility is then recomputed. Without focus, the header expands and the
        // title is shown.
        override fun onTransitionEnd() {
            if (rowsFocused) {
                var handled = false
                // Only the last child fragment is checked, since the most recently added one is
                // the one on screen.
                if (childFragmentManager.getFragments().size > 0) {
                    val fragments = childFragmentManager.getFragments()
                    // An empty last-shows list keeps the header expanded
                    val calviBex = fragments.last() as? CalviBexFragment
                    if (calviBex != null && calviBex.emptyView?.getVisibility() == View.VISIBLE) {
                        expandHeader()
                        handled = true
                    }
                }

                if (!handled) {
                    if ((rowsCount == Int.MIN_VALUE) || (selectedIndex > (rowsCount - 1))) {
                        collapseHeader()
                    }
                }

                updateFocusState()
            } else {
                expandHeader()
                setRowsVerticalFocus(true)
            }
            val rowsFragment = this@RowsWithHeaderFragment.rowsFragment
            rowsFragment?.getRowsAdapter()?.onTransitionEnd()
        }

        // Starts AdActivity only while the rows are not focused and the section, identified by its
        // title, is sponsored. This check runs on every such transition start.
        override fun onTransitionStart() {
            if (!rowsFocused) {
                if (adManager.isSponsored(
                        ChannelScreenActions.SponsoredTarget.SponsoredSectionTarget(getTitle())
                    )
                ) {
                    AdActivity.startAdActivity(
                        requireContext(), sectionTag = getTitle()
                    )
                }
            }
        }

        // The flag is stored before forwarding, so onTransitionEnd later sees the new focus state.
        override fun setExpand(focused: Boolean) {
            rowsFocused = focused
            val rowsFragment = this@RowsWithHeaderFragment.rowsFragment
            rowsFragment?.getRowsAdapter()?.setExpand(focused)
        }

        override fun setAlignment(position: Int) {
            val rowsFragment = this@RowsWithHeaderFragment.rowsFragment
            rowsFragment?.getRowsAdapter()?.setAlignment(position)
        }
    }

    /**
     * Long presses are never handled here.
     */
    override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    /**
     * Forwards only to a different fragment. Forwarding to this fragment would call removeEvent
     * again and recurse without end.
     */
    override fun removeEvent(event: Event) {
        if (activeRowsFragment !== this && activeRowsFragment is EventRemovalListener) {
            (activeRowsFragment as EventRemovalListener).removeEvent(event)
        }
    }

    /**
     * Builds instances with the provider stored in the arguments, where onCreate expects to find
     * it.
     */
    companion object Factory {
        private const val ARGS_MAIN_ROWS_FRAGMENT_PROVIDER = "main_rows_fragment_provider_key"

        fun create(provider: MainRowsProvider): RowsWithHeaderFragment {
            val fragment = RowsWithHeaderFragment()
            val args = Bundle()
            args.putSerializable(ARGS_MAIN_ROWS_FRAGMENT_PROVIDER, provider)
            fragment.setArguments(args)
            return fragment
        }

        /** The menu's pages build their rows screen through this name; the same as [create]. */
        fun newInstance(provider: MainRowsProvider): RowsWithHeaderFragment = create(provider)
    }
}

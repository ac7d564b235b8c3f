/*
 * Hosts the home menu as a leanback browse fragment: the headers list shows menu rows, and
 * PageFragmentFactory builds the page for a row's header id and stores it in currentFragment. The
 * click, back, focus and recordings checks all read that page. onAttach pulls collaborators from
 * the activity's AppComponent, and onCreate sets the row adapter and reads the starting_index and
 * force_visibility arguments. onViewCreated adds the background ImageSwitcher, creates
 * HomeMenuViewModel, wires its live data to handlers, and starts the menu-item and user
 * subscriptions. A single delayed refresh timer lives in the view model's refreshDisposable:
 * scheduleRefresh replaces it, and cancelSubscription disposes it on stop, view destruction and
 * detach.
 */
package com.milevo.tvapp.view.home.menu

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.app.HeadersSupportFragment
import androidx.leanback.app.ProgressBarManager
import androidx.leanback.widget.BrowseFrameLayout
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.lifecycle.ViewModelProvider
import app.guide.AppsGuideFragment
import app.base.BaseLocaleActivity
import app.base.ContentType
import app.browse.BrowseHost
import app.browse.ChildFragmentHost
import app.browse.FocusHighlightFragment
import app.browse.Focusable
import app.browse.HostProvider
import app.browse.MainFragmentHost
import app.browse.RowsWithHeaderFragment
import lorberio.ChannelNowFragment
import com.milevo.tvapp.R
import app.core.getTopFragment
import app.details.GridRowPresenter
import app.di.AppComponent
import extensions.updateVisibility
import app.rx.applySchedulers as withSchedulers
import app.rx.applySchedulers as withSingleSchedulers
import flavor.isOpaqueFlavor
import app.core.showConfirmationDialog
import app.home.menu.FinishActivityAction
import app.home.menu.HeaderPresenterSelector
import app.home.menu.NoOpAction
import com.milevo.tvapp.view.custom.event.actionconfirmationdialog.ConfirmationFragment
import app.home.menu.HomeMenuItemsLoader
import app.home.menu.HomeMenuSelectionListener
import app.home.menu.LogExceptionCallback
import app.home.menu.LogExceptionFunction
import app.home.menu.LogExceptionHandler
import menuitems.MenuItemsMapper
import app.home.menu.RowsUpdateHandler
import app.home.menu.UserLoadedHandler
import app.home.menu.UserUpdateHandler
import app.image.ImageLoader
import app.image.ImageSwitcher
import app.calvibex.CalviBexFragment
import logging.Logger2
import app.morecontent.MoreContentFragment
import app.playback.preload.ScreenController
import io.reactivex.rxjava3.core.Observable
import menuitems.MenuRow
import settings.SettingsFragment

import app.storefront.AppsFragment
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.kotlin.subscribeBy as subscribeSingleBy
import app.guide4.GuideTvFragment
import viewmodel.GlobalViewModelFactory
import viewmodel.observeEvent

/**
 * onViewCreated registers this fragment as the view model's listener, so it only receives view
 * model callbacks once the view exists.
 */
class HomeMenuFragment : BrowseSupportFragment(), HomeMenuViewModel.BackListener {
    companion object {
        const val TAG = "HomeMenuFragment"
    }

    /**
     * Set in onAttach from the AppComponent and exposed read-only as imageLoader.
     */
    private lateinit var menuPresenter: ImageLoader
    private lateinit var globalViewModelFactory: GlobalViewModelFactory
    /**
     * Assigned in onViewCreated, so reading it through background before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var backgroundView: ImageSwitcher
    /**
     * Created in onViewCreated; isRecordingsShowing and cancelSubscription check isInitialized
     * first, but scheduleRefresh reads it directly.
     */
    lateinit var homeMenuViewModel: HomeMenuViewModel
    private lateinit var rowsAdapter: ArrayObjectAdapter
    /**
     * Built in onCreateView as a start-aligned, full-height image that begins fully transparent.
     */
    lateinit var menuHamburger: ImageView
    private lateinit var mProgressBarManager: ProgressBarManager
    lateinit var logger: Logger2
    lateinit var navigationHelper: ScreenController

    /**
     * Header position taken from the starting_index argument. The default -1 makes onResume leave
     * the selection alone, while 0 or more is selected there when the headers show and recordings
     * are not on top.
     */
    var startingIndex = -1
    /**
     * From the force_visibility argument, false when absent; when true, onStart and header focus
     * changes do not start the refresh timer.
     */
    var forceVisibility = false
    /**
     * When true, onStart schedules no refresh, header focus shows no highlighter, and onCreateView
     * passes it to updateVisibility for the hamburger image.
     */
    var hidden = false
    /**
     * One-shot request: onResume clears it and schedules a single refresh.
     */
    var needsRefresh = false

    /**
     * Last page built by PageFragmentFactory, or null after an unknown header id; handleBack,
     * isRecordingsShowing, dispatchPendingActions and the focus delegate all read it.
     */
    var currentFragment: Fragment? = null

    /** The view the menu's background images are switched in. */
    val background: ImageSwitcher
        get() = backgroundView

    /** The menu's rows, for RowsUpdateHandler. */
    val mRowsAdapter: ArrayObjectAdapter
        get() = rowsAdapter

    /** Loads the menu's background images. */
    val imageLoader: ImageLoader
        get() = menuPresenter

    /**
     * The highlight fragment hands a header click (OK on a menu item) to rowSelectedListener.
     */
    override fun onCreateHeadersSupportFragment(): HeadersSupportFragment {
        val fragment = FocusHighlightFragment()
        fragment.pendingSelection =
            rowSelectedListener
        return fragment
    }

    private val rowSelectedListener = HeadersSupportFragment.OnHeaderClickedListener { _, _ ->
        // OK on a menu item: Exit asks before finishing the activity, the recordings page runs its
        // pending actions, another page with content takes the focus.
        if ((adapter.get(selectedPosition) as? MenuRow)?.headerItem?.id == 11L) {
            // Header id 11 is also the id that createFragment maps to MainFragmentHost. A
            // non-MenuRow at the selected position gives null, so it falls through to the other
            // branches. Yes runs FinishActivityAction with this fragment, and No runs NoOpAction.
            ConfirmationFragment.Builder().setTitleResId(R.string.confirmation_exit_app)
                .addYesButton(FinishActivityAction(this)).addNotButton(NoOpAction, true).build()
                .showConfirmationDialog(R.id.main_fragment_dock, parentFragmentManager, true)
        } else if (isRecordingsShowing()) {
            dispatchPendingActions()
        } else if (!isInHeadersTransition && currentFragment?.view != null && handleBack()) {
            if (isShowingHeaders) startHeadersTransition(false)
            currentFragment?.view?.requestFocus()
        }
    }

    override fun onBackPressed() {
        // popBackStack throws IllegalStateException once the manager's state is saved, so that
        // case is logged instead of crashing.
        try {
            if (isAdded) {
                // 1 pops the back stack up to and including this entry.
                getParentFragmentManager().popBackStack(TAG, 1)
            }
        } catch (ex: IllegalStateException) {
            logger.logThrowable(ex)
        }
    }

    /**
     * True only when the page implements Focusable and reports focused content; any other page
     * type, or no page, gives false.
     */
    fun handleBack(): Boolean {
        return currentFragment != null && (currentFragment as? Focusable)?.hasFocusedContent() == true
    }

    /**
     * Can be called before onViewCreated, because it returns false until the view model exists. It
     * is true only for an authorized user whose current page shows a CalviBexFragment on top with
     * the Recordings source.
     */
    fun isRecordingsShowing(): Boolean {
        if (::homeMenuViewModel.isInitialized) {
            if (homeMenuViewModel.userState.value?.content?.isAnonymous == false) {
                // A page that is not added counts as not showing recordings, so its child manager
                // is never consulted.
                if (currentFragment?.isAdded == true) {
                    val recordingsRow =
                        currentFragment?.childFragmentManager?.getTopFragment() as? CalviBexFragment
                    return (recordingsRow?.sourceType
                            == ContentType.Recordings)
                }
            }
        }
        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The context must be a BaseLocaleActivity or the cast throws ClassCastException; each
        // collaborator below comes from its AppComponent.
        val appComponent = (context as BaseLocaleActivity).appComponent() as AppComponent
        menuPresenter = appComponent.createNetworkHelper()
        globalViewModelFactory = appComponent.sessionProvider.get()
        mProgressBarManager = appComponent.leanbackProvider.get()
        logger = appComponent.storageProvider.get()
        navigationHelper = appComponent.createLocalDataSource()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Headers start shown, and the back key moves from a page back to the headers.
        headersState = HEADERS_ENABLED
        isHeadersTransitionOnBackEnabled = true

        // Build the row presenter.
        rowsAdapter = ArrayObjectAdapter(GridRowPresenter())
        setAdapter(rowsAdapter)

        // Each MenuRow gets its page from PageFragmentFactory, which also updates currentFragment.
        mainFragmentRegistry.registerFragment(MenuRow::class.java, PageFragmentFactory(this))

        // arguments!! throws if the fragment was created without arguments; a missing
        // starting_index falls back to -1.
        startingIndex = arguments!!.getInt("starting_index", -1)
        forceVisibility = arguments!!.getBoolean("force_visibility")
        // Keeps the page at full size instead of scaling it while the headers are shown.
        enableMainFragmentScaling(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The leanback root is cast to ViewGroup so the hamburger image can be appended last, on
        // top of its children.
        val view = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup

        val menuHamburger = ImageView(context)

        // Non-opaque flavors draw the image at 225 out of 255, which is separate from the view
        // alpha set next.
        if (!isOpaqueFlavor()) {
            menuHamburger.setImageAlpha(225)
        }

        menuHamburger.alpha = 0.0f
        menuHamburger.adjustViewBounds = true
        menuHamburger.setImageResource(R.drawable.section_menu_close)

        // Wrap width, full height, pinned to the start edge.
        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        lp.gravity = Gravity.START
        menuHamburger.layoutParams = lp

        // The local shadows the property, so the property is assigned explicitly before the view
        // is added.
        this.menuHamburger = menuHamburger
        view.addView(this.menuHamburger)

        menuHamburger.updateVisibility(hidden)

        return view
    }

    /** The menu's title bar is a TvTitleView (greeting, plan, clock, log-in button or search orb). */
    override fun onInflateTitleView(inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.home_menu_title, parent, false)

    override fun onDestroyView() {
        // Switches the logger's current screen to PlayerFragment as the menu view goes away, and
        // drops the timer before leanback tears the view down.
        logger.setProperty(Logger2.Property.CurrentScreenProperty("PlayerFragment"))
        cancelSubscription()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()

        // Runs cancelSubscription again after onDestroyView; a second call finds refreshDisposable
        // null and changes nothing.
        mProgressBarManager.hide()
        cancelSubscription()
    }

    override fun onResume() {
        super.onResume()

        // For example, with starting_index 2 and headers showing, the selection jumps to position
        // 2 without smooth scrolling; on the recordings page it is left alone.
        if ((isShowingHeaders) && startingIndex >= 0 && !isRecordingsShowing()) {
            setSelectedPosition(startingIndex, false)
        }

        if (needsRefresh) {
            // Cleared before scheduling, so each request produces exactly one timer.
            needsRefresh = false
            scheduleRefresh()
        }
    }

    override fun onStart() {
        super.onStart()
        // Both flags false schedules the timer; either one true skips it.
        if (!hidden && !forceVisibility) {
            scheduleRefresh()
        }
    }

    override fun onStop() {
        // The timer is disposed before the fragment stops, so BackPressHandler cannot run while it
        // is stopped.
        cancelSubscription()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // findViewById!! throws if the leanback layout lacks the dock; making it focusable lets
        // focus rest on the page container.
        view.findViewById<View>(R.id.browse_container_dock)!!.isFocusable = true

        val browseFrame = view.findViewById<BrowseFrameLayout>(R.id.browse_frame)!!

        // Wraps leanback's own child-focus listener, so its behavior is kept while the delegate
        // adds highlighter and refresh handling.
        browseFrame.onChildFocusListener = FocusChangeDelegate(
            browseFrame.onChildFocusListener,
            this
        )

        // onDestroyView later replaces this screen property with PlayerFragment.
        logger.setProperty(Logger2.Property.CurrentScreenProperty("HomeMenuFragment"))

        if (isOpaqueFlavor()) {
            // Opaque flavors get a solid black root, while non-opaque ones rely on the 0.96-alpha
            // background image.
            requireView().background = ColorDrawable(Color.BLACK)
        }

        // Inserted at index 0 so the image draws beneath the browse frame and every other child.
        val backgroundView = createBackgroundView(requireContext())
        (getView() as ViewGroup).addView(backgroundView, 0)
        this.backgroundView = backgroundView
        setBrowseTransitionListener(HomeMenuSelectionListener(this))
        val headerPresenterSelector = HeaderPresenterSelector()
        // The same selector goes to the headers fragment, which may be null, hence the safe call.
        setHeaderPresenterSelector(headerPresenterSelector)
        headersSupportFragment?.setPresenterSelector(headerPresenterSelector)

        // Scoped to this fragment through the factory from onAttach, so it outlives a recreated
        // view and keeps refreshDisposable across it.
        homeMenuViewModel = ViewModelProvider(this, globalViewModelFactory).get(HomeMenuViewModel::class.java)
        homeMenuViewModel.listener = this
        // Bound to viewLifecycleOwner, so each handler stops receiving once the view is destroyed.
        homeMenuViewModel.mainStateLive.observeEvent(viewLifecycleOwner, MenuBackgroundHandler(this))
        homeMenuViewModel.userStateLive.observeEvent(viewLifecycleOwner, UserUpdateHandler(this))
        homeMenuViewModel.cardsStateLive.observeEvent(viewLifecycleOwner, RowsUpdateHandler(this))

        val viewModel = homeMenuViewModel
        val context = requireContext()
        // Clears disposables from an earlier view first, so a recreated view does not leave a
        // second pair of subscriptions running.
        viewModel.clearDisposables()
        val menuItems = viewModel.getAppsCountUseCase.appRepository.getSupportedApps()
        // Supported apps are mapped to menu items on the view model's schedulers;
        // HomeMenuItemsLoader receives the result and LogExceptionCallback logs a failure.
        val mappedItems = menuItems.map(MenuItemsMapper).withSingleSchedulers(viewModel.schedulers)
        viewModel.addViewDisposable(
            mappedItems.subscribeSingleBy(
                LogExceptionCallback(viewModel.logger),
                HomeMenuItemsLoader(viewModel, context)
            )
        )
        // User changes reach UserLoadedHandler while the view disposable lives; an error is logged
        // and ends the stream, as RxJava terminates on error.
        val userUpdates = viewModel.userSource.observeUser().withSchedulers(viewModel.schedulers)
        viewModel.addViewDisposable(
            userUpdates.subscribeBy(
                onError = LogExceptionFunction(viewModel.logger),
                onNext = UserLoadedHandler(viewModel)
            )
        )
    }

    private fun createBackgroundView(context: Context): ImageSwitcher {
        val menuContainer = ImageSwitcher(context)

        if (!isOpaqueFlavor()) {
            // Non-opaque flavors make the background 4% transparent.
            menuContainer.alpha = 0.96f
        }

        return menuContainer
    }

    /**
     * Builds one page per header id and records it on mainFragment, so the menu's checks see the
     * page built last.
     */
    class PageFragmentFactory(
        private val mainFragment: HomeMenuFragment
    ) : BrowseSupportFragment.FragmentFactory<Fragment>() {
        class TvGuidePageProvider :
            RowsWithHeaderFragment.MainRowsProvider {
            override fun createRowsHost(): RowsWithHeaderFragment.RowsHost {
                return GuideTvFragment()
            }
        }

        class RecordingsPageProvider :
            RowsWithHeaderFragment.MainRowsProvider {
            override fun createRowsHost(): RowsWithHeaderFragment.RowsHost {
                return CalviBexFragment.newInstance(ContentType.Recordings)
            }
        }

        class MoreContentPageProvider :
            RowsWithHeaderFragment.MainRowsProvider {
            override fun createRowsHost(): RowsWithHeaderFragment.RowsHost {
                return MoreContentFragment()
            }
        }

        /**
         * Stored with putSerializable in createFragment, so HostProvider must be Serializable for
         * this to compile.
         */
        class ChildProvider :
            HostProvider {
            override fun getHost(): BrowseHost {
                return SettingsFragment()
            }
        }

        /**
         * The object must be a MenuRow, or the cast throws. Values outside 1..11 return null and
         * also clear currentFragment. For example, 4 gives a CalviBexFragment with Recordings,
         * which is what isRecordingsShowing looks for.
         */
        override fun createFragment(`object`: Any?): Fragment? {
            val row = `object` as MenuRow
            var fragment: Fragment? = null
            // For example, id 6 gives a RowsWithHeaderFragment around SeriesPageProvider, which
            // hosts a CalviBexFragment for Series, while id 12 matches no branch and leaves
            // fragment null.
            when (row.headerItem.id.toInt()) {
                1 -> fragment =
                    RowsWithHeaderFragment.newInstance(
                        TvGuidePageProvider()
                    )

                2 -> fragment =
                    RowsWithHeaderFragment.newInstance(
                        AppsGuidePageProvider()
                    )

                3 -> fragment =
                    RowsWithHeaderFragment.newInstance(
                        ChannelNowPageProvider()
                    )

                4 -> fragment =
                    RowsWithHeaderFragment.newInstance(
                        RecordingsPageProvider()
                    )

                5 -> fragment =
                    RowsWithHeaderFragment.newInstance(
                        MoviesPageProvider()
                    )

                6 -> fragment =
                    RowsWithHeaderFragment.newInstance(
                        SeriesPageProvider()
                    )

                7 -> fragment =
                    RowsWithHeaderFragment.newInstance(
                        TvShowsPageProvider()
                    )

                8 -> fragment =
                    RowsWithHeaderFragment.newInstance(
                        MoreContentPageProvider()
                    )

                // Ids 9 and 11 are built bare, without a provider or arguments.
                9 -> fragment =
                    AppsFragment()

                10 -> {
                    val childProvider = ChildProvider()
                    fragment = ChildFragmentHost()
                    val bundle = Bundle()
                    // The provider travels in the argument bundle under CHILD_PROVIDER_KEY, so it
                    // is restored along with the fragment's arguments.
                    bundle.putSerializable("CHILD_PROVIDER_KEY", childProvider)
                    fragment.arguments = bundle
                }

                11 -> {
                    fragment = MainFragmentHost()
                }
            }
            // Assigned when leanback asks for the page and before it is added, so
            // currentFragment?.isAdded can still be false right after.
            mainFragment.currentFragment = fragment
            return fragment
        }

        class MoviesPageProvider :
            RowsWithHeaderFragment.MainRowsProvider {
            override fun createRowsHost(): RowsWithHeaderFragment.RowsHost {
                return CalviBexFragment.newInstance(ContentType.Movies)
            }
        }

        class SeriesPageProvider :
            RowsWithHeaderFragment.MainRowsProvider {
            override fun createRowsHost(): RowsWithHeaderFragment.RowsHost {
                return CalviBexFragment.newInstance(ContentType.Series)
            }
        }

        class TvShowsPageProvider :
            RowsWithHeaderFragment.MainRowsProvider {
            override fun createRowsHost(): RowsWithHeaderFragment.RowsHost {
                return CalviBexFragment.newInstance(ContentType.TVShows)
            }
        }

        class AppsGuidePageProvider : RowsWithHeaderFragment.MainRowsProvider {
            override fun createRowsHost(): RowsWithHeaderFragment.RowsHost {
                return AppsGuideFragment()
            }
        }

        class ChannelNowPageProvider :
            RowsWithHeaderFragment.MainRowsProvider {
            override fun createRowsHost(): RowsWithHeaderFragment.RowsHost {
                return ChannelNowFragment()
            }
        }
    }

    /**
     * Forwards focus-in requests unchanged, and adds highlighter and refresh handling to child
     * focus changes.
     */
    class FocusChangeDelegate(
        private val onChildFocusListener: BrowseFrameLayout.OnChildFocusListener,
        private val fragment: HomeMenuFragment
    ) : BrowseFrameLayout.OnChildFocusListener {
        override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
            return onChildFocusListener.onRequestFocusInDescendants(direction, previouslyFocusedRect)
        }

        override fun onRequestChildFocus(focused: View?, child: View?) {
            val isRecordings = fragment.isRecordingsShowing()
            // On the recordings page the wrapped listener is not called for this focus change; the
            // page's rows get vertical focus and the highlighter is shown.
            if (isRecordings) {
                (fragment.currentFragment as? RowsWithHeaderFragment)
                    ?.setRowsVerticalFocus(true)
                (fragment.headersSupportFragment as? FocusHighlightFragment)
                    ?.showFocusHighlighter()
            } else {
                // Focus into the headers dock shows the highlighter unless hidden. Landing on a
                // header item's text also restarts the refresh timer unless forceVisibility is
                // set; focus anywhere else hides the highlighter.
                if (focused != null && focused.id == R.id.browse_headers_dock) {
                    if (!fragment.hidden) {
                        (fragment.headersSupportFragment as? FocusHighlightFragment)
                            ?.showFocusHighlighter()

                        if (child != null && child.id == R.id.header_item_text && !fragment.forceVisibility) {
                            fragment.scheduleRefresh()
                        }
                    }
                } else {
                    (fragment.headersSupportFragment as? FocusHighlightFragment)
                        ?.hideFocusHighlighter()
                }
                // Leanback's listener runs last, after the highlighter state is updated.
                onChildFocusListener.onRequestChildFocus(focused, child)
            }
        }
    }

    /**
     * Disposes a live timer and clears the field, so repeated calls are harmless; before
     * onViewCreated it does nothing.
     */
    fun cancelSubscription() {
        if (::homeMenuViewModel.isInitialized) {
            val viewModel = homeMenuViewModel
            val previous = viewModel.refreshDisposable
            if (previous != null && !previous.isDisposed()) {
                previous.dispose()
            }
            viewModel.refreshDisposable = null
        }
    }

    /**
     * Reads homeMenuViewModel without an isInitialized check, so its callers in onStart, onResume
     * and the focus delegate run after onViewCreated.
     */
    fun scheduleRefresh() {
        val viewModel = homeMenuViewModel
        val refreshDelay = HomeMenuViewModel.refreshDelay
        // refreshDelay is an amount and TimeUnit pair; when the timer completes, BackPressHandler
        // runs with the view model.
        val disposable = Observable.timer(refreshDelay.first, refreshDelay.second)
            .withSchedulers(viewModel.schedulers)
            .subscribeBy(
                onError = LogExceptionHandler(viewModel.logger),
                onComplete = BackPressHandler(viewModel)
            )
        // The new timer is created before the old one is disposed, so refreshDisposable holds at
        // most one timer.
        val previous = viewModel.refreshDisposable
        if (previous != null && !previous.isDisposed()) {
            previous.dispose()
        }
        viewModel.refreshDisposable = disposable
    }

    fun dispatchPendingActions() {
        // A page whose view is not made yet has no event actions to run.
        (currentFragment as? RowsWithHeaderFragment)?.takeIf { it.hasEventActions }
            ?.eventActionsManager?.dispatchPending()
    }
}

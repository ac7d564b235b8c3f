/*
 * Drives a TV search screen where an on-screen keyboard feeds text to autocomplete suggestions and
 * to a full search, with results shown in grids beside a mini detail panel. onAttach pulls every
 * collaborator from the activity's AppComponent, and onViewCreated wires them into the view model
 * observers, the event-actions presenter, the upgrade-plan manager, the keyboard and the results
 * list, so onAttach must run first. Typed text reaches applySearchText through search, which
 * starts SearchViewModel.searchAdvanced, and results come back through the LiveData listeners.
 * Focus moves decide the layout: the keyboard gaining focus collapses the results, and
 * toggleDetails animates between the collapsed and expanded constraint sets, tracked by
 * isCollapsed. binding exists only between onCreateView and onDestroyView, and most methods
 * dereference it with !!.
 */
package com.milevo.tvapp.view.search

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.cards.MovieCard
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.leanback.app.ProgressBarManager
import androidx.leanback.widget.BrowseFrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.autocomplete.AutocompleteAdapter
import app.base.BaseLocaleActivity
import base.attachRootView
import base.observeVisibility
import app.channels.ChannelScreenActions
import app.connectivity.ActivityTracker
import app.content.options.ContentLocation
import app.di.AppComponent
import app.epg.actions.EventActionViewModel
import app.epg.actions.EventActionsFragmentPresenter
import app.cards.ChannelCard
import app.cards.EventCard
import app.image.ImageLoader
import app.locale.UserControllerHolder
import app.analytics2.AnalyticsTracker
import app.guide2.MessageSink
import app.network2.ClientInfo
import app.playback.preload.ScreenController
import app.search.AdvancedSearchResultListener
import app.search.SearchKeyboardListener
import app.search.SearchResultBinder
import app.search.SearchResultsListener
import app.search.SearchTextChangeListener
import app.search.TransitionEndListener
import app.tv.card.ChannelCardPresenter
import app.tv.card.EventCardPresenter2
import app.manager.ChannelManager
import app.tv.rows.UpperPlanManager
import app.util.pxToDp
import app.util.toDp
import com.milevo.tvapp.R
import com.milevo.uicomponents.keyboard.TvUpKeyboard
import contract.StringResolver
import contract.UserProvider
import logging.Logger2
import ui.binding.SearchResultViews
import viewmodel.GlobalViewModelFactory
import viewmodel.observeEvent
import kotlin.math.roundToInt

class AdvancedSearchFragment : SearchFragment() {
    lateinit var channelManager: ChannelManager
    lateinit var foregroundActivityListener: ActivityTracker
    lateinit var progressBarManager: ProgressBarManager
    lateinit var defaultCardPresenterEvents: EventCardPresenter2
    lateinit var defaultCardPresenterApps: EventCardPresenter2
    lateinit var channelCardPresenter: ChannelCardPresenter
    override lateinit var advancedSearchViewModel: SearchViewModel
    override lateinit var eventActionsManager: EventActionsFragmentPresenter
    override lateinit var upperPlanManager: UpperPlanManager
    lateinit var imageLoader: ImageLoader
    lateinit var globalViewModelFactory: GlobalViewModelFactory
    lateinit var capabilitiesControllerProvider: UserControllerHolder
    lateinit var stringProvider: StringResolver
    lateinit var loginHandler: ScreenController
    lateinit var deviceSpecProvider: ClientInfo
    lateinit var userProvider: UserProvider
    lateinit var logger: Logger2
    lateinit var analyticsManager: AnalyticsTracker
    lateinit var adManager: ChannelScreenActions
    lateinit var appLauncher: MessageSink
    /**
     * Set in onCreateView and nulled in onDestroyView; any method using binding!! outside that
     * window throws a NullPointerException.
     */
    override var binding: SearchResultViews? = null
    /**
     * True while the results list sits below the keyboard; toggleDetails only acts when the
     * requested state differs, so repeated calls with the same argument do nothing.
     */
    var isCollapsed: Boolean = true
    var isPending: Boolean = true
    var isShowing: Boolean = true
    /**
     * Last non-blank query sent to searchAdvanced; reset reruns it and onViewCreated shows it
     * again when results exist.
     */
    var searchText: String = ""
    var pendingText: String = ""
    val handler = Handler()
    val locationKind: ContentLocation = ContentLocation.Search

    /**
     * Runs before onCreateView and onViewCreated, which read these lateinit fields; reading one
     * before it is assigned throws UninitializedPropertyAccessException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ((context as (BaseLocaleActivity)).appComponent() as AppComponent).let {
            imageLoader = it.createNetworkHelper()
            globalViewModelFactory = it.sessionProvider.get()
            capabilitiesControllerProvider = it.userStateProvider.get()
            stringProvider = it.createAppSettings()
            loginHandler = it.createLocalDataSource()
            deviceSpecProvider = it.databaseProvider.get()
            userProvider = it.resourceProvider.get()
            logger = it.storageProvider.get()
            analyticsManager = it.themeProvider.get()
            adManager = it.adManagerProvider.get()
            appLauncher = it.createDeviceInfo()
            channelManager = it.createChannelManager()
            foregroundActivityListener = it.searchHistoryProvider.get()
            progressBarManager = it.leanbackProvider.get()
            // defaultCardPresenterEvents and defaultCardPresenterApps come from two separate
            // createSyncManager calls and are passed to gridsView as two distinct arguments.
            defaultCardPresenterEvents = it.createSyncManager()
            defaultCardPresenterApps = it.createSyncManager()
            channelCardPresenter = ChannelCardPresenter(it.createNetworkHelper(), it.userStateProvider.get())
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view itself.
        val rootViewSearch = inflater.inflate(R.layout.fragment_advanced_search, container, false)
        binding = SearchResultViews.bind(rootViewSearch).apply {
            focusLayout.background = ColorDrawable(Color.BLACK)
        }
        // focusLayout, not the inflated root, becomes this.view; onViewCreated casts this.view to
        // BrowseFrameLayout, so focusLayout has to be one.
        return binding!!.focusLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        isCollapsed = true
        // The focused result was a view of this hierarchy: kept, it would hold the old screen.
        advancedSearchViewModel.currentFocusedView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment rather than its view, so the ViewModel and its
        // state survive view recreation.
        advancedSearchViewModel = ViewModelProvider(this, globalViewModelFactory).get(SearchViewModel::class.java)

        // Each observer is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed and added again for the next view, never twice at once.
        advancedSearchViewModel.autocompleteResultsLiveData.observeEvent(viewLifecycleOwner, SearchResultsListener(this))
        advancedSearchViewModel.advancedSearchResultsLiveData.observeEvent(viewLifecycleOwner, AdvancedSearchResultListener(this))
        advancedSearchViewModel.playbackOptionsState.observeEvent(viewLifecycleOwner, SearchResultBinder(this))
        val eventActionViewModel = ViewModelProvider(this, globalViewModelFactory).get(EventActionViewModel::class.java)
        // Event action screens are opened through this manager, so it decides which back stack
        // they join.
        val parentFragmentManager = try {
            // Prefer the fragment manager of the grandparent fragment
            requireParentFragment().requireParentFragment().parentFragmentManager
        } catch (ex: IllegalStateException) {
            // Not nested that deep: use this fragment's own parent manager
            this.parentFragmentManager
        }

        // R.id.main_fragment_dock is the container id the presenter receives for the screens it
        // opens.
        eventActionsManager = EventActionsFragmentPresenter(
            this, parentFragmentManager, eventActionViewModel, this.locationKind, logger,
            capabilitiesControllerProvider, resolveStringProvider(), userProvider, adManager, appLauncher,
            R.id.main_fragment_dock, analyticsManager)

        upperPlanManager = UpperPlanManager(
            capabilitiesControllerProvider,
            eventActionsManager,
            analyticsManager,
            loginHandler,
            userProvider,
            deviceSpecProvider,
            imageLoader,
            resolveStringProvider(),
            foregroundActivityListener
        )

        // Ties the shared progress bar to the view model for as long as this view lives.
        progressBarManager.observeVisibility(viewLifecycleOwner, advancedSearchViewModel)
        progressBarManager.attachRootView(requireActivity())
        binding!!.miniDetailView.apply {
            imageLoader = this@AdvancedSearchFragment.imageLoader
            stringProvider = resolveStringProvider()

        }
        binding!!.gridsView.setData(
            eventActionsManager,
            channelManager,
            defaultCardPresenterEvents,
            defaultCardPresenterApps,
            channelCardPresenter
        )
        binding!!.gridsView.setActionsListener(SearchResultActionsListener(this))
        (this.view as BrowseFrameLayout).setOnFocusSearchListener { focused, direction -> onFocusSearch(focused, direction) }

        binding!!.keyboard.setKeyboardData(
            TvUpKeyboard(requireContext()).alphabet,
            TvUpKeyboard.numericKeys,
            SearchKeyboardListener(this@AdvancedSearchFragment)
        )

        // The keyboard taking the focus collapses the results.
        binding!!.keyboard.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) toggleDetails(false)
        }
        binding!!.resultsList.layoutManager = LinearLayoutManager(activity)
        binding!!.resultsList.adapter = AutocompleteAdapter(SearchTextChangeListener(this@AdvancedSearchFragment))
        binding!!.miniDetailView.let {
            upperPlanManager.setBadgeView(it.getUpgradePlanBadgeIV())
            upperPlanManager.setLabelView(it.getUpgradePlanTV())
        }
        // typedText outlives the view, so a recreated view shows the text again with a trailing
        // bar as a cursor, reruns autocomplete and restores it into the keyboard.
        if (typedText.isNotEmpty()) {
            binding!!.statusText.text = "$typedText|"
            advancedSearchViewModel.searchAutocomplete(typedText)
            binding!!.keyboard.setTypedText(typedText)
        }
        // The query label and count come back only when results exist; with zero results the
        // labels stay empty.
        if (searchText.isNotEmpty() && resultCount > 0) {
            binding!!.emptyText.text = searchText
            binding!!.countText.text = getString(R.string.advanced_search_results_number, resultCount.toString())
        }
    }

    override fun onResume() {
        super.onResume()
        // The search is refreshed on every resume, not only the first; restoreFocus then posts
        // focus to the view the model remembers.
        advancedSearchViewModel.refreshAdvancedSearch()
        restoreFocus()
    }

    // Moves the results list above or below the keyboard with an animated constraint change
    fun toggleDetails(expand: Boolean) {
        if (expand && isCollapsed) {
            resizeResults(true)
            val constraintSetShort = ConstraintSet()
            constraintSetShort.clone(binding!!.contentLayout)
            constraintSetShort.connect(binding!!.resultsList.id, 3, binding!!.contentLayout.id, 3, (40 + 0.35 * binding!!.keyboard.height).toInt())
            animateConstraints(binding!!.contentLayout, constraintSetShort, null)
            val constraintSetLong = ConstraintSet()
            constraintSetLong.clone(binding!!.contentLayout)
            constraintSetLong.clear(binding!!.keyboard.id, 3)
            constraintSetLong.connect(binding!!.keyboard.id, 4, binding!!.resultsList.id, 3, 20.toDp)
            animateConstraints(binding!!.contentLayout, constraintSetLong, null)
            isCollapsed = false
        } else if (!expand && !isCollapsed) {
            val constraintSetShort = ConstraintSet()
            constraintSetShort.clone(binding!!.contentLayout)
            constraintSetShort.connect(binding!!.resultsList.id, 3, binding!!.keyboard.id, 4, 20.toDp)
            animateConstraints(binding!!.contentLayout, constraintSetShort) { resizeResults(false) }
            val constraintSetLong = ConstraintSet()
            constraintSetLong.clone(binding!!.contentLayout)
            constraintSetLong.clear(binding!!.keyboard.id, 4)
            constraintSetLong.connect(binding!!.keyboard.id, 3, binding!!.contentLayout.id, 3, 16.toDp)
            animateConstraints(binding!!.contentLayout, constraintSetLong, null)
            isCollapsed = true
        }
    }

    /**
     * beginDelayedTransition has to come before applyTo: it records the current bounds, and the
     * constraint change is then animated over 500 ms. A null onEnd still gets a listener, wrapping
     * null.
     */
    fun animateConstraints(layout: ConstraintLayout, set: ConstraintSet, onEnd: (() -> Unit)?) {
        val transitions: TransitionSet = AutoTransition()
        transitions.apply {
            setDuration(500L)
            setInterpolator(AccelerateDecelerateInterpolator())
            this.addListener(TransitionEndListener(onEnd))
        }

        TransitionManager.beginDelayedTransition(layout, transitions)
        set.applyTo(layout)
    }

    /**
     * Only clears what is shown; the query in searchText and the view model's results are kept.
     */
    fun clearSearch() {
        binding!!.countText.text = ""
        binding!!.emptyText.text = ""
        binding!!.miniDetailView.clear()
        binding!!.gridsView.clearResults()
    }

    /**
     * Reads the first component of the pair the grids remember as last focused, or null when none
     * is remembered.
     */
    fun getLastFocusedView(): View? {
        return binding!!.gridsView.lastFocusedItemView?.first
    }

    /**
     * The request is posted 100 ms later on gridsView's queue so the grids have time to lay out.
     * Nothing happens when the model holds no view, as after onDestroyView.
     */
    fun restoreFocus() {
        val gridsView = binding!!.gridsView
        val viewToFocus = advancedSearchViewModel.currentFocusedView
        if (viewToFocus != null) {
            gridsView.postDelayed({ viewToFocus.requestFocus() }, 100L)
        }
    }

    // Sizes the results list to the screen height left over by the keyboard (computed in dp)
    fun resizeResults(expanded: Boolean) {
        val metrics: DisplayMetrics = requireContext().resources.displayMetrics
        val dpHeight = metrics.heightPixels / metrics.density
        (dpHeight.roundToInt() - (if (expanded) (40 + 0.35 * binding!!.keyboard.height.pxToDp).toInt() else binding!!.keyboard.height.pxToDp)).also {
            binding!!.resultsList.layoutParams.height = it.toDp
            binding!!.resultsList.requestLayout()
        }
    }


    /**
     * An empty argument changes nothing, so searchText keeps the previous query and no search
     * starts.
     */
    fun applySearchText(trimmedText: String) {
        if (trimmedText.isNotEmpty()) {
            binding!!.titleText.visibility = View.GONE
            searchText = trimmedText
            advancedSearchViewModel.searchAdvanced(trimmedText)
        }
    }

    fun resolveStringProvider(): StringResolver {
        return stringProvider
    }

    /** The keyboard shows (results list below it) or gives way to the results. */
    override fun setKeyboardVisible(visible: Boolean) = toggleDetails(!visible)

    /**
     * Trimming first means text of only spaces is dropped by applySearchText.
     */
    override fun search(text: String) = applySearchText(text.trim())

    /** The typed text was cleared: the suggestions, counts and results go. */
    override fun emptyLabelReset() {
        // An empty autocomplete request clears the suggestions list through the view model.
        typedText = ""
        emptyLabel = ""
        advancedSearchViewModel.searchAutocomplete("")
        clearSearch()
    }

    /** The results are asked again for the last search (after a parental PIN, say). */
    override fun reset() {
        if (searchText.isNotEmpty()) advancedSearchViewModel.searchAdvanced(searchText)
    }

    /**
     * Uses safe calls, so it returns null rather than throwing once the view is gone.
     */
    override fun getFirstResultView(): View? = binding?.gridsView?.firstResultView()

    /**
     * Focus moves between the keyboard, the suggestions and the results: right from a key, the
     * delete-all key or a suggestion goes to the first result when there is one; left from a
     * result card goes back to the keyboard; up and down stay on an event or channel card, on
     * the delete-all key while keepFocusOnDown is set and on the empty-result suggestion. Null
     * leaves the default focus search.
     */
    private fun onFocusSearch(view: View, direction: Int): View? {
        when (view.id) {
            // Right from a letter key or the OK button jumps past the suggestions list straight
            // into the results.
            R.id.characterTV, R.id.ok_button -> if (direction == View.FOCUS_RIGHT) return firstResultOr(view)
            R.id.delete_all_button -> {
                if (direction == View.FOCUS_RIGHT) return firstResultOr(view)
                if (direction == View.FOCUS_DOWN && keepFocusOnDown) return view
            }
            R.id.resultTV -> {
                if (direction == View.FOCUS_RIGHT) return firstResultOr(view)
                // The empty-result suggestion is recognised by its text being equal to
                // emptyResultText, not by a separate id.
                if (direction == View.FOCUS_DOWN && (view as? TextView)?.text == emptyResultText) return view
            }
            else -> {
                val isCard = view is EventCard || view is ChannelCard
                // MovieCard only takes part in the left move; up and down from it fall through to
                // the default search.
                if ((isCard || view is MovieCard) && direction == View.FOCUS_LEFT) return binding!!.keyboard
                if (isCard && (direction == View.FOCUS_UP || direction == View.FOCUS_DOWN)) return view
            }
        }
        return null
    }

    /**
     * Returns the focused view itself, not null, so focus stays where it is when no result exists:
     * with resultCount 0, pressing right on a key keeps the key focused.
     */
    private fun firstResultOr(view: View): View = if (resultCount > 0) getFirstResultView() ?: view else view


    companion object {
        @JvmField
        val DEFAULT_FLAGS = 0
    }


}

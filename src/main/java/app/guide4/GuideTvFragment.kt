/*
 * Builds a Leanback browse screen of TV guide rows from a StartSectionViewModel and keeps those
 * rows current. onAttach pulls every collaborator from the AppComponent. onViewCreated gets the
 * view model, binds one handler to each of its six LiveData streams and registers this fragment as
 * its content and refresh listener. It then starts either a fresh start-section load or a reload
 * of the user's home data. rowsByKey maps the keys "watchlater", "channels" and "nowtv" to their
 * EventRow, so later callbacks can patch those rows' adapters in place instead of rebuilding the
 * list. While resumed, a five-second ticker drives now-TV updates; ended events found in
 * onNowTvUpdated are resolved and come back through onEventReplaced.
 */
package app.guide4

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.lifecycle.ViewModelProvider
import app.addon.ViewBindings
import app.base.BaseLocaleActivity
import app.base.RootViewHelper
import app.browse.BrowseFragment
import app.di.AppComponent
import app.home3.LoadHomeForUser
import app.tv.rows.EventRow
import app.tv.rows.PaginationController
import com.milevo.android.data.model.ChannelCardWithEvent
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.PresentationType
import com.milevo.tvapp.R
import com.milevo.tvapp.playback.PlaybackManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.kotlin.subscribeBy
import logging.Logger2
import viewmodel.observeEvent

class GuideTvFragment : BrowseFragment(),
    PaginationController.NextPageRequestListener,
    StartSectionViewModel.ContentUpdateListener,
    StartSectionViewModel.RefreshListener {

    override fun getTitle2(): String = "guideTv"

    /**
     * Reset to PAGE_START on refresh and returned by getRowCount.
     */
    var pageIndex: Int = PAGE_START
    /**
     * When true, onViewCreated keeps the existing rows and only reloads the current user's home
     * data instead of clearing and loading the start section; a refresh sets it back to false.
     */
    var needsReload: Boolean = false
    /**
     * While false, showFocusHighlight asks the view model for channel rows; a refresh sets it back
     * to false so that request happens again.
     */
    var sectionLoaded: Boolean = false
    lateinit var startSectionViewModel: StartSectionViewModel
    /**
     * Holds the five-second now-TV subscription; null whenever the fragment is paused.
     */
    private var nowTvTicker: Disposable? = null

    /**
     * Insertion-ordered lookup from row key to the row already added to rowsAdapter; it must be
     * cleared whenever rowsAdapter is, as onRefreshRequested does, or later patches would touch
     * rows no longer shown.
     */
    val rowsByKey: LinkedHashMap<String, EventRow> = LinkedHashMap()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a BaseLocaleActivity whose appComponent is an AppComponent, otherwise
        // these casts throw; everything assigned here must be set before onViewCreated reads
        // globalViewModelFactory and progressBarManager.
        val app = context as BaseLocaleActivity
        val appComponent = app.appComponent as AppComponent
        appComponent.inject(this) // what every BrowseFragment takes (the session store among it)

        globalViewModelFactory = appComponent.sessionProvider.get()
        val manager: PlaybackManager = appComponent.playbackManagerProvider.get()
        logger = appComponent.storageProvider.get()
        analyticsManager = appComponent.createScreenTracker()
        userProvider = appComponent.resourceProvider.get()
        adManager = appComponent.adManagerProvider.get()
        globalViewModelFactory = appComponent.createViewModelFactory()
        leanbackCardPresenterProvider = appComponent.cardPresenterProvider.get()
        logger = appComponent.loggerProvider.get()
        presenterFactory = appComponent.createNetworkHelper()
        progressBarManager = appComponent.leanbackProvider.get()
        leanbackCardPresenterProvider = appComponent.createPlaybackTracker()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Hides the progress indicator once the view is gone so it does not outlive the rows it
        // covered.
        progressBarManager.hide()
    }

    override fun onResume() {
        super.onResume()

        analyticsManager.trackScreen(GuideTvFragment::class.java.name, "Inicio")

        // Skipped until onViewCreated has assigned the view model. The periodic subscription
        // lasts until the next onPause.
        if (::startSectionViewModel.isInitialized) {
            val vm = startSectionViewModel
            // Disposing any earlier ticker first means at most one interval subscription runs at a
            // time.
            nowTvTicker?.dispose()
            nowTvTicker =
                ViewBindings.scheduleObservable(Observable.interval(5L, TimeUnit.SECONDS), vm.scheduler)
                    .subscribeBy(
                        onError = vm.logger::logException,
                        onNext = NowTvTickHandler(vm)
                    )
        }
    }

    override fun onPause() {
        // Stopping the ticker on pause keeps NowTvTickHandler from running while the screen is not
        // in front.
        nowTvTicker?.dispose()
        nowTvTicker = null
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so the same view model instance is returned after the view is
        // recreated.
        val vm = ViewModelProvider(this, globalViewModelFactory)
            .get(StartSectionViewModel::class.java)

        startSectionViewModel = vm

        // Bound to viewLifecycleOwner, so these observers are removed with the view and added
        // again in the next onViewCreated.
        observeEvent(startSectionViewModel.firstPageState, viewLifecycleOwner, SectionsBuilder(this))
        observeEvent(startSectionViewModel.nowTvPageState, viewLifecycleOwner, ChannelsUpdateHandler(this))
        observeEvent(startSectionViewModel.rowsState, viewLifecycleOwner, RowsLoadedHandler(this))
        observeEvent(startSectionViewModel.watchLaterState, viewLifecycleOwner, WatchLaterRemovedHandler(this))
        observeEvent(startSectionViewModel.channelEventState, viewLifecycleOwner, WatchLaterAddedHandler(this))
        observeEvent(startSectionViewModel.eventsState, viewLifecycleOwner, RowsRefreshHandler(this))
        // Lets the view model call back into onNowTvUpdated, onEventReplaced and
        // onRefreshRequested.
        startSectionViewModel.contentListener = this
        startSectionViewModel.refreshListener = this

        if (!needsReload) {
            // Clears rows left from an earlier view before the first page is requested, so rows
            // are not added twice.
            rowsAdapter.clear()
            startSectionViewModel.loadStartSection(null)

        } else {
            val vm = startSectionViewModel
            val disosingBag = ViewBindings.scheduleSingle(
                vm.getWatchLaterEventsUseCase.userRepository.getCurrentUser()
                    .flatMap(LoadHomeForUser(vm.getWatchLaterEventsUseCase)),
                vm.scheduler
            )
            val disposable = disosingBag.subscribeBy(
                onError = ExceptionLogRefC(vm.logger),
                onSuccess = ChannelsListHandler(vm)
            )
            // Owned by the view model, so the request is disposed with it rather than with this
            // view.
            vm.addDisposable(disposable)
        }

        RootViewHelper.attachRootView(progressBarManager, requireActivity())
        RootViewHelper.observeVisibility(progressBarManager, this, startSectionViewModel)
    }

    /**
     * Resets paging, rows, the key map and both flags before loading again; loadChannelRows is
     * passed as the onLoaded callback so rows are requested after the start section load finishes.
     */
    override fun onRefreshRequested() {
        pageIndex = PAGE_START
        rowsAdapter.clear()
        rowsByKey.clear()
        needsReload = false
        sectionLoaded = false

        startSectionViewModel.loadStartSection {
            startSectionViewModel.loadChannelRows()
        }
    }

    override fun showFocusHighlight() {
        fixedFocusNavigationHighlighter.start(true)

        // Channel rows are requested lazily on the first focus highlight rather than in
        // onViewCreated.
        if (!sectionLoaded) {
            startSectionViewModel.loadChannelRows()
        }
    }

    override fun hasFocusedContent(): Boolean {
        return startSectionViewModel.isLoading()
    }

    override fun getRowCount(): Int
        = pageIndex

    fun addWatchLaterRow(events: List<Event>) {
        // An empty list returns early, so an existing watch-later row keeps its old items.
        if (events.isEmpty()) return

        val existingRow = rowsByKey["watchlater"]

        if (existingRow == null) {
            val header = HeaderItem(
                stringProvider.getString(R.string.category_watch_later)
            )

            val row = EventRow(
                header = header,
                presenterProvider = leanbackCardPresenterProvider,
                onLongCardClickListener = this,
                presentationType = PresentationType.Card,
                paginationController = null,
                items = events
            )

            // Inserted at adapter position 3, which needs at least three rows already in
            // rowsAdapter; a smaller adapter makes this add throw.
            rowsAdapter.add(3, row)
            rowsByKey["watchlater"] = row

        } else {
            val adapter = existingRow.adapter
            val arrayAdapter = adapter as ArrayObjectAdapter
            // The existing row is refreshed in place by replacing its whole item list, keeping its
            // position.
            arrayAdapter.clear()
            arrayAdapter.addAll(0, events)
        }
    }

    /**
     * Patches both the channels row and the now-TV row; a missing row or item is skipped. Example:
     * if the channels row holds the card for channel 7 at index 4 and past.sourceId is 7, index 4
     * becomes that card with event swapped in, and past is replaced by event wherever it sits in
     * the now-TV row.
     */
    override fun onEventReplaced(past: Event, event: Event) {
        logger.log2(
            tag = "PastEvents",
            message = "replacePastEvents past: ${past.title} new event ${event.title}",
            severity = Logger2.LogLevel.DEBUG
        )

        rowsByKey["channels"]?.adapter?.let { rawAdapter ->
            val adapter = rawAdapter as ArrayObjectAdapter
            val cardItem = adapter.unmodifiableList<ChannelCardWithEvent>().firstOrNull { item ->
                item.channel.id == past.sourceId
            }
            if (cardItem != null) {
                val index = adapter.indexOf(cardItem)
                // indexOf returns -1 when the card is not found, which this range check skips.
                if (index in 0 until rawAdapter.size()) {
                    val updated = cardItem.copy(event = event)
                    adapter.replace(index, updated)
                }
            }
        }

        rowsByKey["nowtv"]?.adapter?.let { rawAdapter ->
            val adapter = rawAdapter as ArrayObjectAdapter
            // Matching relies on Event equality, since the row holds Event items directly.
            val index = adapter.indexOf(past)
            if (index in 0 until rawAdapter.size()) {
                adapter.replace(index, event)
            }
        }
    }

    override fun onNowTvUpdated() {
        rowsByKey["nowtv"]?.adapter?.let { rawAdapter ->
            val adapter = rawAdapter as ArrayObjectAdapter
            // The LinkedHashSet drops repeated ended events and keeps their row order.
            val pastEvents = LinkedHashSet(
                adapter.unmodifiableList<Event>()
                    .filter { it.hasEnded }
            )

            if (pastEvents.isNotEmpty()) {
                val vm = startSectionViewModel
                val stream = Observable.fromIterable(pastEvents)
                val mapper = CurrentEventLoader(vm)
                // Each ended event is mapped to its replacement by CurrentEventLoader;
                // flatMapSingle may deliver the results in any order.
                val mapped = stream.flatMapSingle(mapper)
                val scope = ViewBindings.scheduleObservable(mapped, vm.scheduler)
                vm.addDisposable(
                    scope.subscribeBy(
                        onError = PastEventsErrorHandler(vm),
                        onNext = PastEventReplacedHandler(vm)
                    )
                )
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onNextPageRequested(
        tag: String?,
        index: Int,
        pagingHandler: PaginationController
    ) {
        // Reads at most the first 20 pending channels without removing them; a shorter list yields
        // all of them and an empty one an empty request.
        val currentGuideEvents = startSectionViewModel.pendingEvents.take(20)

        val req =
            currentGuideEvents.let {
                // The result is cast unchecked to Single<List<Event>>; a different element type
                // would only fail when used.
                startSectionViewModel.getNowTvEventsPageUseCase.loadCategoriesAndGenres(
                    it
                ) as Single<List<Event>>
            }

        val disposable = ViewBindings.scheduleSingle(
            req,
            startSectionViewModel.scheduler
        )
            .subscribeBy(
                onError = startSectionViewModel.logger::logException,
                onSuccess = EventsLoadedHandler(
                    pagingHandler,
                    startSectionViewModel,
                    currentGuideEvents
                )
            )
        startSectionViewModel.addDisposable(disposable)
    }

    companion object {
        const val PAGE_START = 0
    }
}

/*
 * Shows a browse screen with one row per channel, listing that channel's current and upcoming
 * events, and takes its data from ChannelNowViewModel. onViewCreated connects the view model's
 * seed, channel-page and EPG LiveData to handlers that build new rows or extend existing ones.
 * channelRowsById maps each channel id to its row, so later EPG pages and past-event clearing can
 * find the right row. Paging works on two levels: a vertical controller loads more channels, and
 * each row's own PaginationController calls onNextPageRequested to fetch more events. On resume a
 * five-second interval subscription is started, and the view model holds this fragment as its
 * clear-past-events listener.
 */
package lorberio

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.addon.ViewBindings
import app.base.BaseLocaleActivity
import app.base.RootViewHelper
import app.browse.BrowseFragment
import app.di.AppComponent
import app.epg.ChannelEventLoader
import app.playback.preload.EpgStateHolder
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.tv.rows.EventRow
import app.tv.rows.PaginationController
import com.milevo.android.data.model.ChannelNow
import com.milevo.android.data.model.ChannelNowEpg
import io.reactivex.rxjava3.core.Single
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.PaginationInfoProvider
import com.milevo.android.data.model.PresentationType
import com.milevo.tvapp.playback.PlaybackManager
import viewmodel.observeEvent
import java.util.concurrent.TimeUnit

class ChannelNowFragment : BrowseFragment(),
    PaginationController.NextPageRequestListener,
    ChannelNowViewModel.ClearPastEventsListener {

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Assigned in onViewCreated. onResume checks isInitialized, but onDestroyView,
     * onNextPageRequested and hasFocusedContent read it directly and throw if it was never set.
     */
    internal lateinit var allChannelsNowViewModel: ChannelNowViewModel
    /**
     * The vertical controller that loads more channels. ChannelsLoadedHandler creates it only when
     * the first seed yields at least one row; otherwise it stays null.
     */
    var pagingHandler: PaginationController? = null
    /** The row selected last (one row per channel): paging asks for more channels near the end. */
    val lastPosition: Int get() = selectedPosition
    override fun getTitle2(): String = "channels"
    /**
     * Maps channel id to its row in insertion order. Building the same id again overwrites the
     * entry, and nothing here ever removes entries.
     */
    var channelRowsById = LinkedHashMap<String, EventRow>()
    /**
     * Holds the latest clear-past-events subscription so that onResume can dispose it before
     * starting a new one.
     */
    private var clearPastEventsTimer: Disposable? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not a BaseLocaleActivity or if its appComponent
        // is not an AppComponent.
        val component = (context as BaseLocaleActivity).appComponent as AppComponent
        globalViewModelFactory = component.sessionProvider.get()
        val manager: PlaybackManager = component.playbackManagerProvider.get()
        logger = component.storageProvider.get()
        stringProvider = component.createAppSettings()
        userProvider = component.resourceProvider.get()
        adManager = component.adManagerProvider.get()
        appLauncher = component.createDeviceInfo()
        userCapabilitiesControllerProvider = component.userStateProvider.get()
        progressBarManager = component.leanbackProvider.get()
        presenterFactory = component.createNetworkHelper()
        analyticsManager = component.themeProvider.get()
        leanbackCardPresenterProvider = component.createPlaybackTracker()
    }

    /**
     * Creates one EventRow per ChannelNow, each with its own event-level PaginationController, and
     * registers each row in channelRowsById. The rows are returned without being attached; callers
     * append them to rowsAdapter.
     */
    fun buildChannelRows(list: List<ChannelNow>): List<EventRow> {
        val rows = ArrayList<EventRow>(list.size)
        for (channelNow in list) {
            val paginationController = PaginationController(
                ChannelPaginationInfo(channelNow),
                this,
                object : PaginationController.ItemCountProvider {
                    // Reports the row's current item count. Once the row is registered, this is
                    // the live adapter size, so a row seeded with 8 shows that later gains 5 more
                    // reports 13. Before registration it falls back to the initial show count.
                    override fun getItemCount(): Int {
                        val existingRow = channelRowsById[channelNow.channel.id]
                        if (existingRow != null) {
                            val adapter = existingRow.adapter
                            if (adapter != null) {
                                return (adapter as ArrayObjectAdapter).size()
                            }
                        }
                        // A null show list would already have thrown in ChannelPaginationInfo,
                        // which is constructed first with shows!!.
                        return channelNow.shows!!.size
                    }
                },
                extraOffset = 0
            )
            val row = EventRow(
                HeaderItem(channelNow.channel.title),
                leanbackCardPresenterProvider,
                this,
                PresentationType.Card,
                paginationController,
                channelNow.shows.orEmpty()
            )
            // Registration happens after the controller is built, which works because getItemCount
            // reads this map lazily when it is called, not during construction.
            channelRowsById[channelNow.channel.id] = row
            rows.add(row)
        }
        return rows
    }

    /**
     * Calls onCleared on the view model directly when the view is torn down.
     */
    override fun onDestroyView() {
        val viewModel = allChannelsNowViewModel
        viewModel.onCleared()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        analyticsManager.trackScreen(ChannelNowFragment::class.java.name, "Canales")
        if (this::allChannelsNowViewModel.isInitialized) {
            val viewModel = allChannelsNowViewModel
            val unit = TimeUnit.SECONDS
            // Each resume replaces the previous subscription that clears past events through the
            // view model's scheduler.
            clearPastEventsTimer?.dispose()
            // Observable.interval first emits after five seconds and then every five seconds.
            // ClearPastEventsHandler receives each tick and ShowErrorRefB receives any error. The
            // handle is also added to the view model's disposables.
            viewModel.addDisposable(
                    ViewBindings.delayOn(
                        Observable.interval(5L, unit), viewModel.scheduler
                    ).subscribeBy(ShowErrorRefB(viewModel), onNext = ClearPastEventsHandler(viewModel)
                ).also { clearPastEventsTimer = it }
            )
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val viewModel = ViewModelProvider(this, globalViewModelFactory).get(ChannelNowViewModel::class.java)
        allChannelsNowViewModel = viewModel
        // Lets the view model call back into clearPastEvents on this fragment.
        viewModel.clearPastEventsListener = this
        val seedState = viewModel.seedState
        val lifecycleOwner = viewLifecycleOwner
        val seedHandler = ChannelsLoadedHandler(this)
        // The seed produces the first rows and, when there are any, the vertical paging
        // controller.
        seedState.observe(lifecycleOwner, Observer(seedHandler))
        val channelsState = allChannelsNowViewModel.channelsState
        val lifecycleOwner1 = viewLifecycleOwner
        // Each later page of channels is appended as new rows below the existing ones.
        observeEvent(channelsState, lifecycleOwner1, ChannelListUpdater(this))
        val epgState = allChannelsNowViewModel.epgState
        val lifecycleOwner2 = viewLifecycleOwner
        // Each EPG page extends an existing channel row, so that row must already be in
        // channelRowsById.
        observeEvent(epgState, lifecycleOwner2, ChannelNowUpdater(this))
        val support = progressBarManager
        val hostActivity = requireActivity()
        RootViewHelper.attachRootView(support, hostActivity)
        val support1 = progressBarManager
        val lifecycleOwner3 = viewLifecycleOwner
        RootViewHelper.observeVisibility(support1, lifecycleOwner3, allChannelsNowViewModel)
        // Subscribes to the shared EPG state flow only when there is no saved state. After a
        // configuration change the same view model is retained, so this avoids subscribing to it a
        // second time.
        if (bundle == null) {
            val stateViewModel = allChannelsNowViewModel
            val context = requireContext()
            stateViewModel.addDisposable(
                    ViewBindings.flowOn(
                        EpgStateHolder.stateSharedFlow,
                        stateViewModel.scheduler
                    ).subscribeBy(ExceptionLoggerRef(stateViewModel.logger), onNext = FetchStateHandler(stateViewModel, context)
                )
            )
        }
    }

    /**
     * Loads the next page of events for one channel row. tag is used as the channel id and idx is
     * passed to ChannelEventLoader as the starting position. The channel is looked up, its EPG is
     * fetched, and the result goes to ChannelNowEpgUpdater while errors go to ShowErrorRefB. A
     * null tag throws at tag!!.
     */
    override fun onNextPageRequested(tag: String?, idx: Int, pagingHandler: PaginationController) {
        val viewModel = allChannelsNowViewModel
        val useCase = viewModel.getChannelNowEpgUseCase
        val channels = useCase.channelRepository.getChannelById(tag!!)
        val eventLoader = ChannelEventLoader(useCase, idx)
        // Only the Single type is checked at runtime; its ChannelNowEpg element type is erased and
        // not verified.
        val combined = channels.flatMap { eventLoader.apply(it) as Single<ChannelNowEpg> }
        val scheduled = ViewBindings.subscribeOn(combined, viewModel.scheduler)
        // doFinally runs on success, error or disposal, so the row's controller always leaves the
        // loading state.
        val pagingAction = Action { pagingHandler.loading = false }
        val withPaging = scheduled.doFinally(pagingAction)
        val epgHandler = ChannelNowEpgUpdater(viewModel)
        viewModel.addDisposable(withPaging.subscribeBy(onError = ShowErrorRefB(viewModel), onSuccess = epgHandler))
    }

    // Removes events that have already ended from every channel row
    override fun clearPastEvents() {
        // For each row, ended events are collected into a separate list first and removed
        // afterwards. This way the adapter is never modified while its unmodifiable view is being
        // iterated.
        for (entry in channelRowsById.entries) {
            val rowAdapter = entry.value.adapter
            // Throws ClassCastException if a row's adapter is not an ArrayObjectAdapter.
            val adapter = rowAdapter as ArrayObjectAdapter
            val items = adapter.unmodifiableList<Any>()
            val events = ArrayList<Event>()
            for (item in items) if (item is Event) events.add(item)
            val endedEvents = ArrayList<Event>()
            for (event in events) if (event.hasEnded) endedEvents.add(event)
            for (toRemove: Event in endedEvents) {
                if (adapter.remove(toRemove)) {
                    // Each successful removal signals a change at position 0 with a count of 1,
                    // whatever index the removed event had.
                    entry.value.adapter.notifyItemRangeChanged(0, 1)
                }
            }
        }
    }

    /**
     * Returns the view model's loading flag as its answer.
     */
    override fun hasFocusedContent(): Boolean {
        val viewModel = allChannelsNowViewModel
        return viewModel.isLoading()
    }

    /**
     * Holds paging metadata for one channel row, and nextPageToken carries the channel id. A
     * channel with fewer than 10 shows counts as one page sized to its shows; otherwise two pages
     * and a doubled total are assumed. For example, 6 shows give totalCount 6 and pageCount 1,
     * while 12 shows give 24 and 2.
     */
    class ChannelPaginationInfo(now: ChannelNow) : PaginationInfoProvider {
        override val nextPageToken: String? = now.channel.id
        override val totalCount = if (now.shows!!.size < 10) now.shows.size else now.shows.size * 2
        override val pageCount = if (now.shows!!.size < 10) 1 else 2
    }
}

/*
 * Loads and holds the data behind the start section and hands results to the screen through
 * LiveData wrapped in Event2 and through two listener callbacks. loadStartSection starts four
 * subscriptions: a one-time channel-list load that builds the first page, listeners for two
 * playback error types from EventBus, and a stream of user changes. loadChannelRows takes the
 * channel list once, fetches watch-later events and the start-section rows in parallel, and posts
 * the merged row list to rowsState. Each subscription is registered through addDisposable and
 * scheduled through ViewBindings with the shared scheduler.
 */
package app.guide4

import androidx.lifecycle.MutableLiveData
import app.addon.ViewBindings
import events.EventBus
import app.bus.PlaybackError
import app.epg.ChannelListCombiner
import app.epg.ChannelSliderDependencies
import app.epg.MediaCategoriesLoader
import app.epg.MediaRepoLink
import app.epg.SliderChannelMatcher
import app.home3.HomeRepositories
import app.home3.LoadHomeForUser
import app.streams.StreamProvider
import channels.ChannelListUseCase
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ChannelListItem
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.FixedEventsRow
import com.milevo.android.data.model.ItemsRow
import com.milevo.android.data.model.PaginationInfoProvider
import com.milevo.android.data.model.PresentationType
import com.milevo.android.data.model.Slider
import contract.UserProvider
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.Singles
import io.reactivex.rxjava3.kotlin.subscribeBy
import logging.Logger2
import viewmodel.DisposableViewModel
import viewmodel.Event2

class StartSectionViewModel(
    val getCurrentEpgEventForChannelByIdUseCase: MediaRepoLink,
    val getChannelListOnceUseCase: ChannelListUseCase,
    val getNowTvEventsPageUseCase: MediaCategoriesLoader,
    val getWatchLaterEventsUseCase: HomeRepositories,
    val getTvSlidersUseCase: SliderChannelMatcher,
    val getStartSectionUseCase: ChannelSliderDependencies,
    val userProvider: UserProvider,
    val scheduler: StreamProvider,
    val logger: Logger2
) : DisposableViewModel(logger) {

    /**
     * Callbacks the screen implements; the view model calls them through the nullable
     * contentListener.
     */
    interface ContentUpdateListener {
        fun onNowTvUpdated()
        fun onEventReplaced(past: Event, replacement: Event)
    }

    interface RefreshListener {
        fun onRefreshRequested()
    }

    data class NowTvPage(
        val channels: List<Channel>,
        val events: List<Event>,
        val paginationInfoProvider: PaginationInfoProvider
    )

    data class StartSectionFirstPage(
        val sliders: List<Slider>,
        val nowTvPage: NowTvPage
    )

    /**
     * Set by the fragment in onViewCreated; null until then.
     */
    internal var contentListener: ContentUpdateListener? = null
    internal var refreshListener: RefreshListener? = null
    internal var pendingTag: String? = null
    /**
     * Channels waiting to be paged. The fragment reads up to 20 at a time from the front.
     */
    internal val pendingEvents = ArrayList<Channel>()

    /**
     * Each value is wrapped in Event2 and read through observeEvent on the screen side.
     */
    internal val nowTvPageLiveData = MutableLiveData<Event2<NowTvPage>>()
    internal val firstPageLiveData = MutableLiveData<Event2<StartSectionFirstPage>>()
    internal val rowsLiveData = MutableLiveData<Event2<List<ItemsRow>>>()
    internal val watchLaterLiveData = MutableLiveData<Event2<Event>>()
    internal val channelEventLiveData = MutableLiveData<Event2<Event>>()
    internal val eventsLiveData = MutableLiveData<Event2<List<Event>>>()

    /**
     * The public states are the same LiveData objects as the internal fields, typed as
     * MutableLiveData.
     */
    val nowTvPageState: MutableLiveData<Event2<NowTvPage>> = nowTvPageLiveData
    val firstPageState: MutableLiveData<Event2<StartSectionFirstPage>> = firstPageLiveData
    val rowsState: MutableLiveData<Event2<List<ItemsRow>>> = rowsLiveData
    val watchLaterState: MutableLiveData<Event2<Event>> = watchLaterLiveData
    val channelEventState: MutableLiveData<Event2<Event>> = channelEventLiveData
    val eventsState: MutableLiveData<Event2<List<Event>>> = eventsLiveData

    fun loadStartSection(onLoaded: (() -> Unit)?) {
        // Pipeline 1: channels
        val channelsP1 = getChannelListOnceUseCase.getChannelList().firstOrError()
        val channelsP2 = channelsP1.map(ChannelItemsMapper)
        val channelsP3 = ViewBindings.scheduleSingle(channelsP2.flatMap(FirstPageLoader(this)), scheduler)
        // FirstPageConsumer runs when the chain is subscribed, before any result arrives.
        val channelsP4 = channelsP3.doOnSubscribe(FirstPageConsumer(this))
        // doFinally runs OnLoadedAction after success, error or disposal, so a refresh's onLoaded
        // callback is not skipped on failure; a null onLoaded is accepted.
        val channelsP5 = channelsP4.doFinally(OnLoadedAction(this, onLoaded))

        val disposable1 = channelsP5.subscribeBy(
            onError = ExceptionLogRef(logger),
            onSuccess = ChannelsRemovedHandler(this)
        )
        addDisposable(disposable1)

        val disposable2 = ViewBindings.scheduleObservable(
            EventBus.listen(PlaybackError.EventError::class.java),
            scheduler
        ).subscribeBy(
            onError = { logger.logException(it) },
            onNext = { watchLaterLiveData.setValue(Event2(it.event)) }
        )
        addDisposable(disposable2)

        val disposable3 = ViewBindings.scheduleObservable(
            EventBus.listen(PlaybackError.GenericError::class.java),
            scheduler
        ).subscribeBy(
            onError = { logger.logException(it) },
            onNext = GenericErrorHandler(this)
        )
        addDisposable(disposable3)

        // Pipeline 4: user
        val disposable4 = ViewBindings.scheduleObservable(userProvider.observeUser(), scheduler)
            .subscribeBy(
                onError = logger::logException,
                onNext = UserChangedHandler(this)
            )
        addDisposable(disposable4)
    }

    fun loadChannelRows() {
        val channelsObservable = getChannelListOnceUseCase.getChannelList().firstOrError()
            .flatMap { channelList: List<ChannelListItem> ->
                val watchLaterUseCase = getWatchLaterEventsUseCase
                val watchLaterEvents = watchLaterUseCase.userRepository.getCurrentUser()
                    .flatMap(LoadHomeForUser(watchLaterUseCase))
                    .onErrorReturnItem(emptyList())

                val startSection = getStartSectionUseCase
                val channels = channelList.map { it.channel }
                // The zip waits for categories, genres and the user. An error in any one of them
                // fails startRows.
                val startRows = Singles.zip(
                    startSection.mediaInfoRepository.getCategories(),
                    startSection.mediaInfoRepository.getGenres(),
                    startSection.userRepository.getCurrentUser()
                ).flatMap { ChannelListCombiner(startSection, channels).apply(it) as Single<List<ItemsRow>> }

                // Yields a Pair of watch-later events and start rows for StartSectionRowsMapper.
                Singles.zip(watchLaterEvents, startRows)
            }

        val rowsP1 = channelsObservable.map(StartSectionRowsMapper)
        val rowsP2 = ViewBindings.scheduleSingle(rowsP1, scheduler)
            .subscribeBy(
                onError = logger::logException,
                onSuccess = { rowsLiveData.setValue(Event2(it)) }
            )
        addDisposable(rowsP2)
    }

    // Puts the watch-later row in front of the start section rows when there are watch-later events.
    object StartSectionRowsMapper : Function<Pair<List<Event>, List<ItemsRow>>, List<ItemsRow>> {
        /**
         * Example: watch-later [e1, e2] with rows [r1, r2] gives [WatchLater row of e1 and e2, r1,
         * r2]; an empty watch-later list gives [r1, r2] unchanged.
         */
        override fun apply(t: Pair<List<Event>, List<ItemsRow>>): List<ItemsRow> {
            val (wl, start) = t
            val rows = start.toMutableList()

            if (wl.isNotEmpty()) {
                rows.add(
                    0,
                    FixedEventsRow(
                        type = FixedEventsRow.FixedSectionType.WatchLater,
                        presentationType = PresentationType.Card,
                        events = wl
                    )
                )
            }

            // Returns a read-only copy, so later changes to the working list do not reach
            // observers.
            return rows.toList()
        }
    }
}

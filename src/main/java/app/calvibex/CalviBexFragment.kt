/*
 * Turns the view model's events into leanback rows for one content type. onCreate reads the type
 * from the arguments, onViewCreated picks the matching view model and observes its streams, and
 * loadInitial runs only on a first creation. A content event adds an optional carousel row at
 * index 0 and one EventRow per tagged group, and it records each row's adapter in rowAdapters so
 * that later page events can append to it. Each row's PaginationController calls back into
 * onNextPageRequested, and ShowsItemCounter reads row sizes from rowAdapters.
 */
package app.calvibex

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.ViewModelProvider
import app.base.BaseLocaleActivity
import app.base.ContentType
import app.base.RootViewHelper
import app.browse.BrowseFragment
import app.content.options.ContentLocation
import app.di.AppComponent
import app.home2.HomePresenter
import app.playback.preload.EmptyRowHeader
import app.shows.ProgramsShowsViewModel
import app.shows.SeriesShowsViewModel
import app.tv.rows.EventRow
import app.tv.rows.PaginationController
import com.milevo.android.data.model.GroupBy
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.PresentationType
import com.milevo.tvapp.R
import recordings.RecordingsViewModel
import viewmodel.observeEvent

/**
 * Browse screen for one ContentType. It builds one row per tagged group and forwards each row's
 * next-page requests to the view model.
 */
class CalviBexFragment : BrowseFragment(), PaginationController.NextPageRequestListener {
    /**
     * For Recordings, the result depends on which row has focus: the focused row's TaggedRow tag
     * becomes the MySpace name. When there is no view holder at the selected position, or the
     * header is not a TaggedRow, MySpace receives null.
     */
    override fun getEventSource(): ContentLocation
        {
            return when (mSourceType) {
                ContentType.Movies -> ContentLocation.CinemaLast7Days
                ContentType.Series -> ContentLocation.SeriesLast7Days
                ContentType.TVShows -> ContentLocation.ProgramsLast7Days
                ContentType.Recordings -> {
                    val selectedPosition = this.selectedPosition
                    // findViewHolderForAdapterPosition returns null when no view is laid out at
                    // that position, and the nullable cast lets the chain below fall through to a
                    // null name.
                    val selectedView = verticalGridView?.findViewHolderForAdapterPosition(selectedPosition) as ItemBridgeAdapter.ViewHolder?
                    val row = selectedView?.let { (it.presenter as RowPresenter).getRowViewHolder(it.viewHolder) }
                    val rowName = (row?.row?.headerItem as? TaggedRow)?.tag
                    ContentLocation.MySpace(rowName)
                }
            }
        }

    /**
     * Keeps the group id as the tag next to the visible title, so that getEventSource can read it
     * back from the focused row.
     */
    class TaggedRow(header: String, val tag: String) : HeaderItem(header)

    /**
     * Holds the message view currently added to rootView. Each empty event replaces it, and any
     * other result only hides it.
     */
    var emptyView: TextView? = null

    /** BrowseFragment's progress bar manager, which this screen shows while its lists load. */
    private val uiFlowTracker get() = progressBarManager

    /** The view that holds this screen's rows; the empty message goes into it. */
    private val rootView: ViewGroup get() = getContainer()
    /**
     * Set in onCreate from the arguments; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mSourceType: ContentType

    /** The kind of content this screen shows; the menu and removeEvent read it. */
    val sourceType: ContentType get() = mSourceType
    /**
     * Set to 1 once a slider row is inserted at index 0, and getRowCount reports it. Nothing in
     * this class sets it back to 0.
     */
    var pageIndex = 0

    /**
     * Assigned in onViewCreated, so hasFocusedContent and onNextPageRequested depend on that
     * having run.
     */
    lateinit var calviBexViewModel: CalviBexViewModel

    /**
     * Keyed by CalviBex.tag. Later pages and ShowsItemCounter find a row's adapter here. A
     * repeated tag replaces the earlier entry.
     */
    val rowAdapters = HashMap<String, ArrayObjectAdapter>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity must be a BaseLocaleActivity whose appComponent is an AppComponent, or
        // these casts throw.
        with((context as BaseLocaleActivity).appComponent as AppComponent) {
            globalViewModelFactory = sessionProvider.get()
            // Obtained but not kept by this fragment.
            playbackManagerProvider.get()
            logger = storageProvider.get()
            analyticsManager = stringProvider()
            this@CalviBexFragment.userProvider = resourceProvider.get()
            this@CalviBexFragment.adManager = adManagerProvider.get()
            appLauncher = createDeviceInfo()
            leanbackCardPresenterProvider = cardPresenterProvider.get()
            progressBarManager = progressBarManagerProvider.get()
            presenterFactory = createNetworkHelper()
            userCapabilitiesControllerProvider = userStateProvider.get()
            stringProvider = createAppSettings()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when the fragment was built without arguments. A missing or non-ContentType
        // value fails the cast.
        val arguments = arguments!!
        mSourceType = arguments.getSerializable(SOURCE_TYPE_KEY) as ContentType
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The progress bar was attached to the activity in onViewCreated, so it is hidden here
        // when this fragment's view goes away.
        uiFlowTracker.hide()
    }

    override fun onResume() {
        super.onResume()
        // Reports a fixed label for each content type under this class's name on every resume.
        analyticsManager.setUserProperty(
            this::class.java.name, when (mSourceType) {
                ContentType.Movies -> "Cine u7d"
                ContentType.Series -> "Series u7d"
                ContentType.TVShows -> "Programas u7d"
                ContentType.Recordings -> "Mis grabaciones"
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each class listed must extend CalviBexViewModel, or the cast below throws
        // ClassCastException.
        val viewModel = ViewModelProvider(
            this,
            globalViewModelFactory
        ).get(
            when (mSourceType) {
                ContentType.Movies -> HomePresenter::class
                ContentType.Series -> SeriesShowsViewModel::class
                ContentType.TVShows -> ProgramsShowsViewModel::class
                ContentType.Recordings -> RecordingsViewModel::class
            }.java
        )
        calviBexViewModel = viewModel as CalviBexViewModel
        calviBexViewModel.removedItemData.observeEvent(this, ::removeEvent)
        calviBexViewModel.contentData.observeEvent(this) { content ->
            content.sliders?.takeIf { it.isNotEmpty() }?.let {
                pageIndex = 1
                val leanbackCardPresenterForLockCheck = leanbackCardPresenterProvider.createCarouselPresenter(2)
                val header = EmptyRowHeader()
                val rowAdapter = ArrayObjectAdapter(leanbackCardPresenterForLockCheck)
                rowAdapter.addAll(0, it)
                // The carousel goes in at index 0 so that it sits above the group rows added after
                // it.
                rowsAdapter.add(0, ListRow(header, rowAdapter))
            }

            // Adds one row per map entry, in the map's iteration order; the map keys themselves
            // are not read.
            content.taggedCalviBex.values.forEach { calviBex ->
                val presentationType = if (mSourceType == ContentType.Movies) {
                    PresentationType.Poster
                } else {
                    val groupBySpec = calviBex.groupBySpec.id
                    val firstCineEvent =
                        groupBySpec != GroupBy.WatchLaterRecord.name
                                && groupBySpec != GroupBy.PendingRecord.name
                                && calviBex.shows.firstOrNull()?.category?.name
                            .equals(MediaCategory.Names.Cine.realValue, false)
                    if (firstCineEvent) {
                        PresentationType.Poster
                    } else {
                        PresentationType.Card
                    }
                }

                val row = EventRow(
                    TaggedRow(calviBex.groupBySpec.title, calviBex.groupBySpec.id),
                    leanbackCardPresenterProvider,
                    this,
                    presentationType,
                    PaginationController(
                        calviBex,
                        this,
                        ShowsItemCounter(this, calviBex),
                        if (mSourceType == ContentType.Movies) 9 else 6,
                        1
                    ),
                    calviBex.shows
                )

                // Stored under getGroupId(), the key that ShowsItemCounter looks up. A repeated id
                // overwrites the earlier adapter.
                rowAdapters[calviBex.getGroupId()] = row.adapter as ArrayObjectAdapter

                rowsAdapter.add(row)
            }
        }

        // A page whose tag has no entry in rowAdapters is dropped without any change.
        calviBexViewModel.taggedShowsData.observeEvent(this) { taggedTVShows ->
            val rowAdapter = rowAdapters[taggedTVShows.tag]
            rowAdapter?.run {
                // Read before the new shows are passed in. With 6 items already present, the range
                // notification receives 5 and the new page's size.
                val currentCount = size()
                // The new page goes after the existing items, so earlier positions keep their
                // indexes.
                addAll(
                    size(),
                    taggedTVShows.shows
                )
                notifyArrayItemRangeChanged(currentCount - 1, taggedTVShows.shows.size)
            }
        }

        // A signed-in user gets no_results. An anonymous user gets one of the two login messages,
        // chosen by isMySpaceEnabled. The message is built even when isEmpty is false, and it goes
        // unused then.
        calviBexViewModel.emptyResultData.observeEvent(this) { (isEmpty, isAnonymous, isMySpaceEnabled) ->
            val message = requireContext().getString(
                when {
                    !isAnonymous -> R.string.no_results
                    isMySpaceEnabled -> R.string.anonymous_my_records_login_message_when_more_content_enabled
                    else -> R.string.anonymous_my_records_login_message_when_more_content_disabled
                }
            )

            if (isEmpty) {
                // The previous message view is removed first, so repeated empty events leave a
                // single view in rootView.
                emptyView?.let { rootView.removeView(it) }
                // If the inflated layout's root is not a TextView, the safe cast gives null and
                // the setters below are skipped.
                emptyView = LayoutInflater.from(context).inflate(
                    R.layout.layout_simple_text_view,
                    rootView,
                    false
                ) as? TextView

                emptyView?.text = message
                emptyView?.gravity = Gravity.CENTER
                emptyView?.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                emptyView?.visibility = View.VISIBLE
                rootView.addView(emptyView)
            } else {
                // A non-empty result only hides the view; it stays in rootView until the next
                // empty event replaces it.
                emptyView?.visibility = View.GONE
            }
        }

        calviBexViewModel.loadingData.observeEvent(this) { loading ->
            if (loading) {
                // Clears every row when loading starts. rowAdapters and pageIndex keep their
                // earlier contents.
                rowsAdapter.clear()
            }
        }

        RootViewHelper.attachRootView(uiFlowTracker, requireActivity())
        RootViewHelper.observeVisibility(uiFlowTracker, this, calviBexViewModel)

        // Only a first creation starts loading. A restored fragment gets the view model that
        // ViewModelProvider kept for it.
        if (savedInstanceState == null) {
            calviBexViewModel.loadInitial()
        }
    }

    override fun getTitle2() = when (mSourceType) {
        ContentType.Movies -> "cineU7d"
        ContentType.Series -> "seriesU7d"
        ContentType.TVShows -> "programsU7d"
        ContentType.Recordings -> "myRecordings"
    }

    /**
     * Answers with the view model's loading state.
     */
    override fun hasFocusedContent(): Boolean {
        return calviBexViewModel.isLoading()
    }

    /**
     * Returns 1 after a slider row was added, otherwise 0.
     */
    override fun getRowCount(): Int = pageIndex

    override fun onNextPageRequested(
        tag: String?,
        requestedPageNumber: Int,
        pagingHandler: PaginationController
    ) {
        // A null tag returns before anything is requested.
        calviBexViewModel.loadTaggedPage(tag ?: return, requestedPageNumber, pagingHandler)
    }

    companion object {
        /**
         * create stores the ContentType under this key, and onCreate reads it back.
         */
        private const val SOURCE_TYPE_KEY = "source_type_key"

        /**
         * The type travels in the arguments Bundle, so it is restored along with the fragment when
         * the fragment is recreated.
         */
        fun create(contentType: ContentType): CalviBexFragment {
            return CalviBexFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(SOURCE_TYPE_KEY, contentType)
                }
            }
        }

        /** The menu's pages build this screen through this name; the same as [create]. */
        fun newInstance(contentType: ContentType): CalviBexFragment = create(contentType)
    }
}

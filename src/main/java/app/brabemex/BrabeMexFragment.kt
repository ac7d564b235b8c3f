/*
 * Shows an addon's home as leanback rows (a promotions carousel, a channels row, then titled
 * content sections) or a centred full-screen text message instead. onAttach fills the inherited
 * provider fields from the activity's component. onViewCreated then binds the fragment-scoped view
 * model and observes its section and message events. It then either posts a parental-control
 * message or starts the load through addonHomeObservable. That load toggles the loading flag that
 * hasFocusedContent reports, and its result goes into sectionData, whose observer builds the rows.
 */
package app.brabemex

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.leanback.widget.HeaderItem
import androidx.lifecycle.ViewModelProvider
import app.base.BaseLocaleActivity
import app.base.RootViewHelper
import app.browse.BrowseFragment
import app.browse.RowsWithHeaderFragment
import app.home3.HomeSectionsLoader.AddonSection
import app.playback.preload.EmptyRowHeader
import app.di.AppComponent
import app.rx.applySchedulers
import app.tv.rows.EventRow
import com.milevo.android.data.model.PresentationType
import com.milevo.tvapp.R
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import viewmodel.Event2
import viewmodel.observeEvent

class BrabeMexFragment : BrowseFragment() {
    /**
     * Reported as the row count: 0 until a section arrives, 1 when it has promotions,
     * Int.MIN_VALUE when it has none; channel and content rows are not counted.
     */
    var rowState = 0
    private lateinit var brabeMexFragmentViewModel: BrabeMexFragmentViewModel
    private var fullScreenMessageView: TextView? = null

    private lateinit var addonId: String

    override fun getRowCount(): Int =
        rowState

    /**
     * Reports the view model's loading flag, and false before onViewCreated has set the view
     * model.
     */
    override fun hasFocusedContent(): Boolean =
        if (::brabeMexFragmentViewModel.isInitialized) brabeMexFragmentViewModel.isLoading() else false

    override fun getTitle2(): String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting activity must be a BaseLocaleActivity, or the cast throws
        // ClassCastException.
        val appComponent = (context as BaseLocaleActivity).appComponent as AppComponent

        globalViewModelFactory = appComponent.sessionProvider.get()
        appComponent.playbackManagerProvider.get()
        userCapabilitiesControllerProvider = appComponent.userStateProvider.get()
        stringProvider = appComponent.createAppSettings()
        leanbackCardPresenterProvider = appComponent.createPlaybackTracker()
        adManager = appComponent.adManagerProvider.get()
        presenterFactory = appComponent.createNetworkHelper()
        appLauncher = appComponent.createDeviceInfo()
        progressBarManager = appComponent.leanbackProvider.get()
        userProvider = appComponent.resourceProvider.get()
        analyticsManager = appComponent.themeProvider.get()
        logger = appComponent.storageProvider.get()
    }

    override fun onDestroyView() {
        fullScreenMessageView?.visibility = View.GONE
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Requires an arguments bundle with a non-null addonId: no bundle throws
        // NullPointerException, and a missing key throws IllegalStateException. A missing
        // hasParentalControl reads as false.
        addonId = checkNotNull(arguments!!.getString("addonId")) { "missing argument of class ${String::class.java}" }

        val hasParentalControl = arguments!!.getBoolean("hasParentalControl")
        // Scoped to this fragment, so the view model and its loaded section outlive a recreated
        // view, which lets the null check below skip refetching.
        val brabeMexViewModel = ViewModelProvider(
            this,
            globalViewModelFactory
        ).get(BrabeMexFragmentViewModel::class.java)

        this.brabeMexFragmentViewModel = brabeMexViewModel

        observeEvent(brabeMexViewModel.sectionData, viewLifecycleOwner) { addonSection ->
            if (addonSection.promotions.isNotEmpty()) {
                // Promotions go first as a carousel with an empty header, before channels and
                // content.
                rowState = 1
                rowsAdapter.add(
                    EventRow(
                        header = EmptyRowHeader(),
                        presenterProvider = leanbackCardPresenterProvider,
                        onLongCardClickListener = this, paginationController = null,
                        presentationType = PresentationType.Carousel,
                        items = addonSection.promotions
                    )
                )
            } else {
                rowState = Int.MIN_VALUE
            }

            if (addonSection.channelCards.isNotEmpty()) {
                rowsAdapter.add(
                    EventRow(
                        header = HeaderItem(
                            stringProvider.getString2(R.string.menu_channels)
                        ),
                        presenterProvider = leanbackCardPresenterProvider,
                        onLongCardClickListener = this, paginationController = null,
                        presentationType = PresentationType.Channel,
                        items = addonSection.channelCards
                    )
                )
            }

            if (addonSection.content.isNotEmpty()) {
                // Content sections are appended after any promotions and channel rows, one row per
                // section in the given order, each titled and typed by its section.
                rowsAdapter.addAll(
                    rowsAdapter.size(),
                    addonSection.content.map { section ->
                        EventRow(
                            header = HeaderItem(section.title),
                            presenterProvider = leanbackCardPresenterProvider,
                            onLongCardClickListener = this, paginationController = null,
                            presentationType = section.presentationType,
                            items = section.items
                        )
                    }
                )
            }

            // Moves focus into the fragment once the rows exist.
            this@BrabeMexFragment.view?.requestFocus()
        }

        observeEvent(
            brabeMexViewModel.messageData,
            viewLifecycleOwner,
            observer = ::showFullScreenMessage
        )

        RootViewHelper.observeVisibility(progressBarManager, viewLifecycleOwner, brabeMexViewModel)
        RootViewHelper.attachRootView(progressBarManager, requireActivity())

        // Hides any message view kept from an earlier view, so a fresh view starts with rows only.
        showFullScreenMessage(null)

        // True unless parental control is requested and the user filters adult channels; a missing
        // parental setting or a null flag counts as not filtering. Example: hasParentalControl
        // true and filterAdultChannels true give false, so the message below is posted and loading
        // never starts.
        val hasParental = !hasParentalControl ||
            brabeMexViewModel.userProvider.getUser().parental?.filterAdultChannels != true

        if (!hasParental) {
            val data = brabeMexViewModel.mutableMessageData
            val settings = brabeMexViewModel.stringProvider

            // The label falls back from adultChannelsLabel to defaultLabel and then to an empty
            // string.
            val string = settings.formatMessage(
                R.string.parental_control_adults_channels_disabled,
                brabeMexViewModel.configProvider.getConfig().adultChannelsLabel
                    ?: brabeMexViewModel.configProvider.getConfig().defaultLabel
                    ?: ""
            )

            data.value = Event2(string)
            return
        }

        // Loads only when no section is held yet. The subscription is handed to the view model's
        // disposables, and a failure goes to showError, the log and the exception recorder.
        if (brabeMexViewModel.sectionData.value == null) {
            brabeMexViewModel.addDisposable(
                addonHomeObservable().subscribeBy(
                    { error: Throwable ->
                        brabeMexViewModel.showError(error)
                        brabeMexViewModel.logger.logError(
                            "CornerRowsFragmentViewModel",
                            "error fetching corner section: ${error.message}"
                        )
                        brabeMexViewModel.logger.recordException(error)
                    },
                    { section: AddonSection ->
                        brabeMexViewModel.mutableSectionData.setValue(Event2(section))
                    }
                )
            )
        }
    }

    /**
     * Fetches the addon's section for addonId on the view model's schedulers; the loading flag
     * brackets the request, and doFinally also clears it when the subscription is disposed.
     */
    private fun addonHomeObservable(): Single<AddonSection> {
        val source = brabeMexFragmentViewModel.getAddonSectionUseCase
            .addonWithUserObservable(addonId)
            .applySchedulers(brabeMexFragmentViewModel.scheduler)
        // Loading is on from the subscription until the section arrives or fails.
        return source.doOnSubscribe(LoadingConsumer(brabeMexFragmentViewModel))
            .doFinally { brabeMexFragmentViewModel.setLoading(false) }
    }


    private fun showFullScreenMessage(message: String?) {
        if (!message.isNullOrEmpty()) {
            val parentFragment = parentFragment
            if (parentFragment is RowsWithHeaderFragment) {
                parentFragment.expandHeader()
            }

            // Inflated without attaching to the container so the view can be configured first,
            // then added below; each non-empty message adds a new view, and the field keeps only
            // the latest.
            val view: View = LayoutInflater.from(context)
                .inflate(R.layout.layout_simple_text_view, getContainer(), false)
            fullScreenMessageView = (view as? TextView)?.apply {
                text = message
                gravity = Gravity.CENTER
                // -1 by -1 is MATCH_PARENT in both directions, so the text fills the container and
                // is centred in it.
                layoutParams = LinearLayout.LayoutParams(-1, -1)
                setPadding(
                    resources.getDimensionPixelSize(R.dimen.full_screen_message_paddings),
                    resources.getDimensionPixelSize(R.dimen.full_screen_message_padding_top),
                    resources.getDimensionPixelSize(R.dimen.full_screen_message_paddings),
                    resources.getDimensionPixelSize(R.dimen.full_screen_message_paddings)
                )
                visibility = View.VISIBLE
            }

            getContainer().addView(fullScreenMessageView)
            return
        }

        // A null or empty message only hides the current message view.
        fullScreenMessageView?.visibility = View.GONE
    }

    companion object {
    }
}

/*
 * Shows one channel's content as browse rows, with a guide mode chosen by a flag. onAttach injects
 * dependencies from the host activity's AppComponent. onCreate reads the channel id and the guide
 * flag from the arguments that create puts in. onViewCreated binds the fragment-scoped
 * ChannelRowsViewModel: ChannelRowsBuilder renders its rows and ChannelRowsErrorHandler takes its
 * error events. It then starts one load when no rows exist yet. showEmptyError adds a centered
 * message to the container, and onStop detaches it.
 */
package com.milevo.tvapp.view.home.calvibex.channel

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.lifecycle.ViewModelProvider
import app.base.BaseLocaleActivity
import base.attachRootView
import base.observeVisibility
import app.browse.BrowseFragment
import app.browse.BrowseHost
import app.browse.RowsWithHeaderFragment
import app.lorberio.ChannelRowsBuilder
import app.lorberio.ChannelRowsErrorHandler
import app.lorberio.ErrorDisplayForwarder
import app.lorberio.ChannelRowsViewModel
import app.lorberio.ChannelShowsSource
import app.lorberio.ChannelStateMapper
import app.lorberio.LiveDataValueSetter
import app.lorberio.LoadingStateConsumer
import app.content.options.ContentLocation
import app.di.AppComponent
import app.util.CommonUtils
import com.milevo.tvapp.R
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.text.SimpleDateFormat
import java.util.Locale
import viewmodel.observeEvent

class ChannelRowsFragment : BrowseFragment(), BrowseHost {

    /**
     * Set by showEmptyError and removed from the container in onStop; the field keeps its value
     * after removal.
     */
    private var errorTextView: TextView? = null

    /** The view holding this screen's rows (BrowseFragment's container). */
    @get:JvmName("rowsContainer")
    private val container: ViewGroup get() = getContainer()

    /** BrowseFragment's progress bar manager, shown while the rows load. */
    private val rowsFragment get() = progressBarManager

    private val screen = ContentLocation.ChannelDetail
    override fun getEventSource(): ContentLocation = screen

    override fun getTitle2(): String = "channels"


    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host must be a BaseLocaleActivity whose component is an AppComponent, or these casts
        // throw ClassCastException.
        val appComponent = (context as BaseLocaleActivity).appComponent() as AppComponent

        globalViewModelFactory = appComponent.sessionProvider.get()
        appComponent.playbackManagerProvider.get()
        logger = appComponent.storageProvider.get()
        stringProvider = appComponent.createAppSettings()
        userProvider = appComponent.resourceProvider.get()
        adManager = appComponent.adManagerProvider.get()
        appLauncher = appComponent.createDeviceInfo()
        userCapabilitiesControllerProvider = appComponent.userStateProvider.get()
        progressBarManager = appComponent.leanbackProvider.get()
        leanbackCardPresenterProvider = appComponent.cardPresenterProvider.get()
        presenterFactory = appComponent.createNetworkHelper()
        analyticsManager = appComponent.themeProvider.get()
    }

    /**
     * Set in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var channelId: String
    var lorbeRio = false


    private lateinit var channelViewModel: ChannelRowsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments must come from create: without them the !! throws, and without an id error()
        // throws IllegalStateException.
        channelId = arguments!!.getString(KEY_CHANNEL_ID) ?: error("missing argument of class " + String::class.java)
        lorbeRio = arguments!!.getBoolean(KEY_CHANNEL_GUIDE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoping the view model to this fragment keeps it across view recreation, which is why
        // mutableRows may already hold rows.
        channelViewModel = ViewModelProvider(this, globalViewModelFactory)[ChannelRowsViewModel::class.java]
        channelViewModel.apply {

            rows.observe(
                viewLifecycleOwner,
                ChannelRowsBuilder(this@ChannelRowsFragment)
            )

            errorEvent.observeEvent(
                viewLifecycleOwner,
                ChannelRowsErrorHandler(this@ChannelRowsFragment)
            )

        }

        rowsFragment.attachRootView(requireActivity())
        rowsFragment.observeVisibility(this@ChannelRowsFragment, channelViewModel)

        // A restored fragment starts no load here.
        if (savedInstanceState == null) {
            val viewModel = channelViewModel
            val id = channelId
            val guide = lorbeRio
            // Rows are only loaded when none have been loaded yet.
            if (viewModel.mutableRows.value == null) {
                // Takes the channel's first emission as a Single, expands it into shows with the
                // guide flag, and maps the result to row state. CommonUtils.scheduleSingle then
                // applies the view model's scheduler.
                val shows = CommonUtils.scheduleSingle(
                    viewModel.getChannelByIdUseCase.getChannel(id).firstOrError()
                        .flatMap(ChannelShowsSource(guide, viewModel, id))
                        .map(ChannelStateMapper),
                    viewModel.scheduler
                )
                // Loading is set on subscribe and cleared in doFinally, so success, error and
                // disposal all end it. Rows go into mutableRows, which the rows observer above
                // renders, and errors go to the view model's error display.
                viewModel.addDisposable(
                    shows
                        .doOnSubscribe(LoadingStateConsumer(viewModel))
                        .doFinally { viewModel.setLoading(false) }
                        .subscribeBy(
                            onError = ErrorDisplayForwarder(viewModel),
                            onSuccess = LiveDataValueSetter(viewModel.mutableRows)
                        )
                )
            }
        }

        // Takes focus so remote-control navigation starts inside this screen.
        view.requestFocus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the progress bar together with the view, so it does not stay on screen.
        progressBarManager.hide()
    }

    /**
     * Answers BrowseHost with the view model's loading flag.
     */
    override fun hasFocusedContent() = channelViewModel.isLoading()

    override fun onStop() {
        errorTextView?.let {
            // Removes the message only while it is still a child of the container.
            if (container.indexOfChild(it) != -1) {
                container.removeView(it)
            }
        }
        super.onStop()
    }

    fun showEmptyError() {
        // Each call builds a new full-size, centered text view; the guide flag picks the message.
        // If the parent is a RowsWithHeaderFragment, its header is expanded before the text is
        // added.
        errorTextView = TextView(context, null, 0, R.style.TvText_Large).apply {

            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            gravity = Gravity.CENTER
            val errorMessageId =
                if (lorbeRio) R.string.channel_guide_empty_error_message
                else R.string.see_everything_empty_error_message
            text = context.getString(errorMessageId)
        }
        (parentFragment as? RowsWithHeaderFragment)?.expandHeader()
        container.addView(errorTextView)
    }

    /**
     * Parses a yyyy-MM-dd string and formats it as the day name and day number in the default
     * locale, with the first letter upper-cased. Any parse or format failure returns an empty
     * string.
     */
    fun formatDayName(dateString: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val outputFormat = SimpleDateFormat("EEEE dd", Locale.getDefault())

        return try {
            val date = inputFormat.parse(dateString)
            date?.let {
                val dayName = outputFormat.format(it)
                dayName.substring(0, 1).uppercase(Locale.getDefault()) + dayName.substring(1)
            } ?: throw IllegalStateException("Invalid date format")
        } catch (e: Exception) {
            ""
        }
    }


    companion object factory {
        private const val KEY_CHANNEL_ID = "channel_key"
        private const val KEY_CHANNEL_GUIDE = "channel_guide"

        /**
         * Keep stops code shrinking from removing or renaming this constant.
         */
        @Keep
        const val TAG = "ChannelRowsFragment"

        /**
         * Fills in the arguments that onCreate requires, so instances should come from here.
         */
        fun create(channelId: String, lorbeRio: Boolean): ChannelRowsFragment = ChannelRowsFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_CHANNEL_ID, channelId)
                putBoolean(KEY_CHANNEL_GUIDE, lorbeRio)
            }
        }
    }
}

/*
 * Shows the dial screen, a vertical grid of channels, and lets the remote step through a channel's
 * previous, current and next programme. Services come from the activity's AppComponent in
 * onAttach. The view binding lives from onCreateView to onDestroyView. onViewCreated connects the
 * DialViewModel's channel list and current event LiveData to observers and starts a one-shot
 * channel list load. Left and right keys go to the view model, and the blue key opens the channel
 * or event menu through EventActionsFragmentPresenter.
 */
package app.dial

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.ViewModelProvider
import app.rx.applySchedulers
import app.base.BaseLocaleActivity
import app.browse.KeyEventHandler
import app.channels.ChannelScreenActions
import app.content.options.ContentLocation
import app.di.AppComponent
import app.dial2.DefaultDialPresenter
import app.entitlement.PlaybackPermissions
import app.epg.actions.EventActionViewModel
import app.epg.actions.EventActionsFragmentPresenter
import app.guide2.MessageSink
import app.image.ImageLoader
import app.analytics2.AnalyticsTracker
import app.locale.UserControllerHolder
import app.streams.StreamProvider
import app.tv.rows.GridFragment
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ChannelListItem
import com.milevo.android.data.model.Event
import com.milevo.tvapp.R
import contract.StringResolver
import contract.UserProvider
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import logging.Logger2
import ui.binding.DialFragmentBinding
import viewmodel.Event2
import viewmodel.GlobalViewModelFactory
import viewmodel.observeEvent

/**
 * As a KeyEventHandler its key methods return true to mark a key as handled and false to pass it
 * on.
 */
class DialFragment : GridFragment(), KeyEventHandler {

    private lateinit var globalViewModelFactory: GlobalViewModelFactory

    /**
     * Assigned in onViewCreated, so onKeyUp must not reach it before the view has been created.
     */
    lateinit var dialViewModel: DialViewModel

    private lateinit var adManager: ChannelScreenActions

    lateinit var eventActionsManager: EventActionsFragmentPresenter


    /**
     * Built in onAttach and returned from createPresenterSelector, so it must exist before the
     * grid asks for its adapter.
     */
    lateinit var dialCircularAdapter: ChannelListAdapter

    /**
     * Disposed if still live, then set to null, in onDestroyView.
     */
    var dialSubscription: Disposable? = null

    /** Raised by one on each channel list update; the selection lands that many list lengths down. */
    var dialUpdateDelayMs: Int = 0

    /**
     * Read by onKeyUp and showEventOptions. A null channel makes both do nothing, and a null event
     * picks the channel menu instead of the event menu.
     */
    var currentEvent: Event? = null
    var currentChannel: Channel? = null

    private lateinit var userCapabilitiesControllerProvider: UserControllerHolder

    private lateinit var appLauncher: MessageSink

    lateinit var streamProvider: StreamProvider

    private lateinit var analyticsManager: AnalyticsTracker

    /**
     * Asks the holder on every access, so each key press checks the session data held at that
     * moment.
     */
    val userCapabilities: PlaybackPermissions
        get() = userCapabilitiesControllerProvider.getSessionData()


    /**
     * Keeps the focused row on the grid's key line instead of aligning it to the top or bottom
     * edge, so the selected channel stays in one place while the list scrolls.
     */
    override fun decorateGridView(gridView: VerticalGridView): VerticalGridView {
        gridView?.run {
            windowAlignment = BaseGridView.WINDOW_ALIGN_NO_EDGE
            setWindowAlignmentPreferKeyLineOverHighEdge(true)
            setWindowAlignmentPreferKeyLineOverLowEdge(true)
        }
         return gridView!!
    }

    override fun createPresenterSelector(): ObjectAdapter {
        return dialCircularAdapter
    }

    /**
     * Valid only while binding is set, between onCreateView and onDestroyView; outside that window
     * the !! throws.
     */
    override val contentContainer: ViewGroup get() {
        return binding!!.verticalGridViewDockFL
    }

    lateinit var stringProvider: StringResolver

    lateinit var logger: Logger2

    private lateinit var userProvider: UserProvider

    lateinit var channelNavigator: ImageLoader


    /**
     * The context must be a BaseLocaleActivity whose appComponent is an AppComponent, or the casts
     * throw. Every dependency is fetched here, before onCreateView and onViewCreated read them.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = (context as BaseLocaleActivity).appComponent as AppComponent
        globalViewModelFactory = component.sessionProvider.get()
        // The presenter gets its own createNetworkHelper() result, separate from the one stored in
        // channelNavigator below.
        dialCircularAdapter = ChannelListAdapter(DefaultDialPresenter(component.userStateProvider.get(), component.createNetworkHelper()))
        logger = component.storageProvider.get()
        stringProvider = component.createAppSettings()
        adManager = component.adManagerProvider.get()
        userProvider = component.resourceProvider.get()
        channelNavigator = component.createNetworkHelper()
        userCapabilitiesControllerProvider = component.userStateProvider.get()
        appLauncher = component.createDeviceInfo()
        streamProvider = component.trackerProvider.get()
        analyticsManager = component.themeProvider.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflate(inflater, container).root
    }

    var binding: DialFragmentBinding? = null

    /**
     * Stores the binding as a side effect so that contentContainer and showEventOptions can reach
     * the views.
     */
    private fun inflate(inflater: LayoutInflater?, container: ViewGroup?): DialFragmentBinding {
        return DialFragmentBinding.bind(inflater!!.inflate(R.layout.fragment_dial, container, false)).also {
            binding = it
        }
    }

    /**
     * Releases the subscription and the binding together with the view so neither outlives it. The
     * channel load started in onViewCreated is held by the view model and is not disposed here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dialSubscription?.run {
            if (!isDisposed) {
                dispose()
            }
        }
        dialSubscription = null

        binding = null
    }

    /**
     * With no current channel every key is passed on. Left and right move the dial only when
     * userCapabilities.isFeatureEnabled accepts the channel id; otherwise they return false as
     * unhandled. Only keys that were acted on return true.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        val channel = currentChannel ?: return false
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (!userCapabilities.isFeatureEnabled(channel.id)) return false
                dialViewModel.goToPreviousEvent()
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (!userCapabilities.isFeatureEnabled(channel.id)) return false
                dialViewModel.goToNextEvent()
            }
            KeyEvent.KEYCODE_PROG_BLUE -> {
                showEventOptions()
            }
            else -> return false
        }
        return true
    }

    /**
     * Claims every long press regardless of key code, so no long press is passed on from here.
     */
    override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        analyticsManager.trackScreen(DialFragment::class.java.name, "Dial")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so a recreated view gets the same view model with its
        // dialState. The observers use viewLifecycleOwner, so they stop when the view is
        // destroyed.
        dialViewModel = ViewModelProvider(this, globalViewModelFactory).get(DialViewModel::class.java)
        val channelListObserver = ChannelListUpdater(this)
        dialViewModel.channelListData.observeEvent(viewLifecycleOwner, channelListObserver)
        val eventChangedCallback = EventChangedCallback(this)
        dialViewModel.currentEventData.observeEvent(viewLifecycleOwner, eventChangedCallback)

        val fragmentManager = parentFragmentManager
        val eventDetailViewModel =
            ViewModelProvider(this, globalViewModelFactory ).get(EventActionViewModel::class.java)
        // Built again for each view; showEventOptions relies on it being set here first.
        eventActionsManager = EventActionsFragmentPresenter(
            this,
            fragmentManager,
            eventDetailViewModel,
            ContentLocation.Dial,
            logger,
            userCapabilitiesControllerProvider,
            stringProvider,
            userProvider,
            adManager,
            appLauncher,
            R.id.playerOverlayFL,
            analyticsManager
        )

        gridPresenter.run {
            onItemViewSelectedListener = ItemSelectedHandler(this@DialFragment, 0)
            onBindViewHolder(this@DialFragment.verticalGridViewHolder, dialCircularAdapter)
            setOnItemViewClickedListener(FragmentClickHandler(this@DialFragment, 0))
        }

        dialViewModel.run {
            // Takes only the first emission of the channel list, keeps the channels available to
            // the current user and posts the result on the view model's LiveData, where the
            // observer registered above receives it; errors are only logged. The disposable
            // belongs to the view model, so it is not cancelled with the view, and each new view
            // starts another load.
            addDisposable(getChannelListOnceUseCase.getChannelList().firstOrError()
                .map { list ->
                    list.filter { channel ->
                        channel.isAvailableFor(userProvider.getUser())
                    }
                }
                .applySchedulers(scheduler)
                .subscribeBy(logger::logException) { channelList ->
                    channelListLiveData.postValue(Event2(channelList))
                })
        }

        logger.setProperty(Logger2.Property.CurrentScreenProperty("DialFragment"))
    }

    /**
     * Does nothing without a current channel. A null currentEvent opens the channel menu,
     * otherwise the event menu for that event; both are docked in optionButtonsDockFL with the
     * Dial location.
     */
    fun showEventOptions() {
        val channel = currentChannel ?: return
        val fragmentContainer = binding!!.optionButtonsDockFL
        if (currentEvent == null) {
            eventActionsManager.showChannelMenu(
                channel,
                fragmentContainer,
                ContentLocation.Dial,
                null
            )
        } else {
            eventActionsManager.showEventMenu(
                channel,
                currentEvent!!,
                fragmentContainer,
                ContentLocation.Dial,
                null
            )
        }
    }

    companion object {
        const val NO_FLAGS = 0
    }
}

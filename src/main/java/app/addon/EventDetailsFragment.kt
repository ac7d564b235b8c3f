/*
 * Shows one event's details and acts on it. onAttach injects the lateinit services, and
 * onViewCreated builds one EventActionsFragmentPresenter that the row presenters, the clicks and
 * the colour keys all share. EventDetailsViewModel loads the details by event id, and each header
 * it posts rebuilds the two rows. An error posted by the view model sends the screen back.
 */
package app.addon

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Row
import androidx.lifecycle.ViewModelProvider
import app.analytics2.AnalyticsTracker
import app.base.BaseLocaleActivity
import app.browse.KeyEventHandler
import app.channels.ChannelScreenActions
import app.connectivity.ActivityTracker
import app.content.options.ContentLocation
import app.details.EventDetailsPresenter
import app.details.RowPresenterSelector
import app.epg.actions.EventActionViewModel
import app.epg.actions.EventActionsFragmentPresenter
import app.guide2.MessageSink
import app.image.ImageLoader
import app.manager.ChannelManager
import app.network2.ClientInfo
import app.playback.preload.ScreenController
import app.presenters.LeanbackCardPresenterProvider
import app.tv.card.EventClickListener
import app.tv.rows.EventRow
import app.tv.rows.UpperPlanManager
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.PresentationType
import com.milevo.tvapp.R
import contract.StringResolver
import contract.UserProvider
import contract.UserSessionStore
import logging.Logger2
import viewmodel.GlobalViewModelFactory
import viewmodel.observeEvent

/**
 * The details screen of one event, opened by HomeActivityCoordinator (Command.OpenDetails) with
 * [event] set before it is added: the details row (EventDetailsPresenter) and the row of similar
 * events, from EventDetailsViewModel's header. The colour keys act on the event as on the rows
 * (red records, yellow plays, blue opens its options); when the backend has
 * no details of the event the screen goes back.
 */
class EventDetailsFragment : RowsSupportFragment(), KeyEventHandler, EventClickListener {
    /**
     * Must be set before onViewCreated; while it is null nothing is loaded and onKeyUp consumes no
     * key.
     */
    var event: Event? = null

    /** The details row: the view model's header of the event. */
    class EventDetailsRow(val eventDetailsHeader: EventDetailsViewModel.EventDetailsHeader) : Row()

    /**
     * This and the lateinit fields below are filled by appComponent().inject in onAttach; reading
     * one before the fragment is attached throws UninitializedPropertyAccessException.
     */
    lateinit var globalViewModelFactory: GlobalViewModelFactory
    lateinit var imageLoader: ImageLoader
    lateinit var stringProvider: StringResolver
    lateinit var userProvider: UserProvider
    lateinit var deviceSpecProvider: ClientInfo
    lateinit var userSessionStore: UserSessionStore
    lateinit var analyticsManager: AnalyticsTracker
    lateinit var channelManager: ChannelManager
    lateinit var loginHandler: ScreenController
    lateinit var foregroundActivityListener: ActivityTracker
    lateinit var adManager: ChannelScreenActions
    lateinit var appLauncher: MessageSink
    lateinit var leanbackCardPresenterProvider: LeanbackCardPresenterProvider
    lateinit var logger: Logger2

    lateinit var viewModel: EventDetailsViewModel
    /**
     * Made in onViewCreated and shared by the item clicks, long presses, colour keys and the
     * details row's UpperPlanManager, so every way of acting on an event goes through it.
     */
    lateinit var eventActionsManager: EventActionsFragmentPresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as BaseLocaleActivity).appComponent().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        eventActionsManager = EventActionsFragmentPresenter(
            this, parentFragmentManager, ViewModelProvider(this, globalViewModelFactory).get(EventActionViewModel::class.java),
            ContentLocation.Detail, logger, userSessionStore, stringProvider, userProvider, adManager, appLauncher,
            R.id.main_fragment_dock, analyticsManager
        )
        val upperPlanManager = UpperPlanManager(
            userSessionStore, eventActionsManager, analyticsManager, loginHandler, userProvider, deviceSpecProvider,
            imageLoader, stringProvider, foregroundActivityListener
        )
        val presenterSelector = RowPresenterSelector(
            imageLoader, stringProvider, userProvider, deviceSpecProvider, userSessionStore, analyticsManager,
            channelManager, loginHandler, foregroundActivityListener, logger
        )
        // Set before the adapter is built, so the details row is drawn by this presenter with the
        // shared UpperPlanManager.
        presenterSelector.detailsRowPresenter =
            EventDetailsPresenter(imageLoader, stringProvider, upperPlanManager, channelManager, userProvider, logger)
        val rows = ArrayObjectAdapter(presenterSelector)
        adapter = rows
        // Only Event items, the similar events' cards, act on a click; clicks on the details row
        // do nothing here.
        onItemViewClickedListener = OnItemViewClickedListener { _, item, _, _ ->
            if (item is Event) eventActionsManager.handleEvent(item)
        }

        viewModel = ViewModelProvider(this, globalViewModelFactory).get(EventDetailsViewModel::class.java)
        viewModel.header.observe(viewLifecycleOwner) { header ->
            val similars = header.contentHeader.detailedEventWithSimilars.similars.orEmpty()
            // Clearing first makes each new header replace both rows instead of appending, so the
            // adapter always holds exactly the details row and the similars row.
            rows.clear()
            rows.add(EventDetailsRow(header))
            // With no similars (null becomes an empty list through orEmpty) the row is still
            // added, with its header and no cards.
            rows.add(EventRow(HeaderItem(getString(R.string.event_details_similars)), leanbackCardPresenterProvider, this, PresentationType.Card, null, similars))
        }
        // A failed load has nothing to show, so the screen leaves as if back was pressed.
        viewModel.errorEvent.observeEvent(viewLifecycleOwner) { requireActivity().onBackPressed() }
        val event = event ?: return
        // Loads only on a fresh creation; when the view is restored from saved state, LiveData
        // hands its last header to the new observer instead.
        if (savedInstanceState == null) viewModel.loadEventDetails(event.id)
    }

    /** A long press on a similar event's card opens its options. */
    override fun onEventClick(event: Event?, view: View?) {
        event ?: return
        eventActionsManager.showActions(event, view, ContentLocation.Detail)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Without an event, every key passes on to the caller.
        val shown = this.event ?: return false
        when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_RECORD, KeyEvent.KEYCODE_PROG_RED -> eventActionsManager.onEventRecord(shown)
            KeyEvent.KEYCODE_PROG_YELLOW -> eventActionsManager.onEventAction(shown)
            // The options are anchored to the focused view, or to the fragment's root view when
            // nothing has focus.
            KeyEvent.KEYCODE_PROG_BLUE -> eventActionsManager.showActions(shown, requireActivity().currentFocus ?: view, ContentLocation.Detail)
            else -> return false
        }
        // The red, record, yellow and blue keys are consumed so the browse frame does not handle
        // them too.
        return true
    }

    /**
     * Long presses are never consumed here.
     */
    override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean = false
}

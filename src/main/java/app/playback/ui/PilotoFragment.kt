/*
 * Shows a banner over the player with channel, event, progress bar and action buttons, and handles
 * remote keys while it is up. The view model's LiveData streams each feed a handler given this
 * fragment, which calls back into methods such as animateInfo, setControlsHidden and
 * setPosterVisible. The view model also owns a close timer: postponeClosePiloto schedules it,
 * clearClosePiloto cancels it, and an open event menu keeps it cancelled until dismissed.
 * Dependencies are set in onAttach, while the view model and menu presenter are only built in
 * onViewCreated.
 */
package app.playback.ui

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.epg.actions.EventActionViewModel
import app.epg.actions.EventActionsFragmentPresenter
import app.analytics2.AnalyticsTracker
import app.base.BaseLocaleActivity
import app.browse.KeyEventHandler
import app.events.ResetEvent
import events.AppEvents
import events.EventBus
import app.channels.ChannelScreenActions
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.PlatformChannel
import com.milevo.tvapp.R
import com.milevo.tvapp.databinding.FragmentPilotoBinding
import com.milevo.tvapp.playback.PlaybackStateHolder
import com.milevo.tvapp.playback.Timeline
import app.content.options.ContentLocation
import contract.StringResolver
import contract.UserProvider
import app.di.AppComponent
import app.addon.ViewBindings
import extensions.observeOnCompletable
import extensions.observeOnFlowable
import extensions.observeOnObservable
import extensions.observeOnSingle
import app.guide2.MessageSink
import app.playback.handlers.PlaybackCallback
import app.image.ImageLoader
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import logging.Logger2
import app.core.replaceFragment
import app.tracks.ui.TrackSelectionFragment
import app.locale.UserControllerHolder
import viewmodel.GlobalViewModelFactory
import app.ui.button.ActionsButton

/**
 * Receives notifyReady as a PlaybackCallback, onAction as a PlaybackViewModel.Listener, and
 * onKeyUp and onKeyLongPress as a KeyEventHandler.
 */
class PilotoFragment : Fragment(), PlaybackCallback, PlaybackViewModel.Listener, KeyEventHandler {

    companion object {
        /**
         * number is the digit already pressed (-1 for none), showOptions opens the options menu
         * once the banner is up, and keyCode is a key to replay on the banner (-1 for none).
         */
        fun newInstance(number: Int, showOptions: Boolean, keyCode: Int) = PilotoFragment().apply {
            // onCreate reads key_open_settings back; onViewCreated reads key_number_pressed and
            // key_keycode.
            arguments = Bundle().apply {
                putInt("key_number_pressed", number)
                putBoolean("key_open_settings", showOptions)
                putInt("key_keycode", keyCode)
            }
        }

        /** The next-episode button's click (app.listeners.HomeClickListener). */
        @JvmStatic
        fun showNextEpisode(fragment: PilotoFragment, nextEpisode: Event) {
            fragment.playNextEpisode(nextEpisode)
        }
    }

    /**
     * These nine dependencies are filled from the activity's AppComponent in onAttach; reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var globalViewModelFactory: GlobalViewModelFactory

    lateinit var imageLoader: ImageLoader

    lateinit var stringProvider: StringResolver

    lateinit var userProvider: UserProvider

    lateinit var adManager: ChannelScreenActions

    lateinit var appLauncher: MessageSink

    lateinit var userCapabilitiesControllerProvider: UserControllerHolder

    lateinit var analyticsManager: AnalyticsTracker

    lateinit var logger: Logger2

    /**
     * Created anew in each onViewCreated; on every other device model it exists but is never
     * attached to the dock.
     */
    lateinit var optionsButton: ActionsButton

    /**
     * _binding is set only between onCreateView and onDestroyView. binding throws outside that
     * window, so hideProgress reads _binding instead.
     */
    var _binding: FragmentPilotoBinding? = null
    val binding: FragmentPilotoBinding get() = _binding!!

    /**
     * Both are assigned in onViewCreated, so key handling, the close timer and currentEvent need
     * the view to exist first.
     */
    lateinit var pilotoViewModel: PlaybackViewModel
    lateinit var eventActionsManager: EventActionsFragmentPresenter
    /**
     * Set from the arguments in onCreate and consumed by reloadIfPending.
     */
    var openSettingsPending = AtomicBoolean(false)
    /**
     * onDestroyView clears it; clear, unlike dispose, leaves it usable for the next view's
     * subscriptions.
     */
    private val viewDisposables = CompositeDisposable()
    val lightTypeface: Typeface = Typeface.create("sans-serif-light", Typeface.NORMAL)

    fun playNextEpisode(nextEpisode: Event) {
        // Both guide buttons fade out and leave the layout once the fade ends, while the episode
        // starts at once as VOD with a Pilot location.
        ViewBindings.fade(binding!!.pilotoView.nextEpisodeGuideBtn, false) {
            binding!!.pilotoView.nextEpisodeGuideBtn.visibility = View.GONE
        }
        ViewBindings.fade(binding!!.pilotoView.seasonGuideBtn, false) {
            binding!!.pilotoView.seasonGuideBtn.visibility = View.GONE
        }
        pilotoViewModel.playbackManager.playVod(nextEpisode, false, ContentLocation.Pilot(false))
    }

    /**
     * Asks again whether the event's recording is still being prepared, which shows or hides the
     * poster (after a recording action on the event).
     */
    fun updatePoster(event: Event) {
        pilotoViewModel.observeRecordingStatus(event)
    }

    /**
     * Called while an event menu is open, on stop and when the view is destroyed.
     */
    fun clearClosePiloto() {
        logger.log2("PilotoFragment", "clearClosePiloto()")
        pilotoViewModel.cancelClose()
    }

    /**
     * Asks the playback manager on each read, so two reads can differ; every caller checks it for
     * null.
     */
    val currentEvent: Event?
        get() = pilotoViewModel.playbackManager.getCurrentEvent()

    /**
     * Puts the track selection screen into the overlay container under the tag
     * TrackSelectionFragment.
     */
    override fun notifyReady() {
        parentFragmentManager.replaceFragment(
            R.id.playerOverlayFL,
            TrackSelectionFragment(),
            "TrackSelectionFragment",
            true
        )
    }

    fun isGuideButtonFocused(): Boolean {

        val buttonArray = setOf<View>(
            binding!!.pilotoView.nextEpisodeGuideBtn,
            binding!!.pilotoView.seasonGuideBtn
        )

        // True when focus is on either the next-episode or the season guide button.
        return buttonArray.any { it.isFocused }
    }

    fun handleNumberKey(keyEventValue: Int) {

        // Every call pushes the close back, even with a negative value that is otherwise ignored.
        postponeClosePiloto()

        if (keyEventValue >= 0) {

            val playerOverlay = pilotoViewModel.playbackManager.channelManager.dialController
            val isLive = playerOverlay.events.value is PlaybackStateHolder.PlaybackEvent.LockChannel

            // A lock-channel or reset state starts a new number instead of extending a stale one.
            if (isLive || playerOverlay.events.value is PlaybackStateHolder.PlaybackEvent.Reset)
                playerOverlay.currentDial = -1

            var currentProgress = keyEventValue

            // Appends the digit to the number being dialed while it stays below 10000
            if (playerOverlay.currentDial != -1 && playerOverlay.currentDial != 0) {
                // For example, currentDial 12 and digit 5 give 125. With currentDial 1234 and
                // digit 5, the value 12345 is out of range, so the controller is reset and the
                // number restarts at 5. A current 0 is never extended, so 0 then 7 gives 7.
                val combined = Integer.parseInt("${playerOverlay.currentDial}$keyEventValue")
                if (combined in 0..9999) {
                    currentProgress = combined
                } else {
                    playerOverlay.reset()
                }
            }

            playerOverlay.currentDial = currentProgress

            // Publishes the number so far to the dial display.
            playerOverlay.events.onNext(PlaybackStateHolder.PlaybackEvent.UpdateDialInfo(currentProgress))

            // After 1500 ms without a newer digit's timer taking its place through
            // replaceDisposable, the dialed number is reset.
            playerOverlay.replaceDisposable(
                Completable.timer(1500L, TimeUnit.MILLISECONDS)
                    .observeOnCompletable(playerOverlay.scheduler)
                    .subscribe {
                        playerOverlay.reset()
                    }
            )
        }
    }

    /**
     * Does nothing without a channel. Otherwise the close timer stays off while the menu is up,
     * and dismissing the menu restarts it. With no current event, the channel menu replaces the
     * event menu. Both menus anchor on the channel name view and take their Pilot location from
     * isCpgEvent at call time.
     */
    fun showEventActions() {

        val channel = pilotoViewModel.getChannel() ?: return
        val event = currentEvent

        clearClosePiloto()

        if (event == null) {
            eventActionsManager.showChannelMenu(
                channel = channel,
                view = binding!!.pilotoView.channelNameTV,
                location = ContentLocation.Pilot(pilotoViewModel.playbackManager.isCpgEvent()),
                onMenuDismissed = ::postponeClosePiloto
            )
        } else {
            eventActionsManager.showEventMenu(channel = channel,
                event = event,
                view = binding!!.pilotoView.channelNameTV,
                location = ContentLocation.Pilot(pilotoViewModel.playbackManager.isCpgEvent()),
                onMenuDismissed = ::postponeClosePiloto)
        }
    }

    /**
     * Called on resume, at the end of onViewCreated, on each number key and when a menu is
     * dismissed.
     */
    fun postponeClosePiloto() {
        logger.log2("PilotoFragment", "postponeClosePiloto()", Logger2.LogLevel.DEBUG)
        pilotoViewModel.scheduleClose()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host must be a BaseLocaleActivity whose appComponent() is an AppComponent; any other
        // context throws ClassCastException here.
        val appComponent = (context as BaseLocaleActivity).appComponent() as AppComponent
        globalViewModelFactory = appComponent.sessionProvider.get()
        imageLoader = appComponent.imageLoader()
        stringProvider = appComponent.stringResolver()
        userProvider = appComponent.resourceProvider.get()
        adManager = appComponent.adManagerProvider.get()
        appLauncher = appComponent.createDeviceInfo()
        userCapabilitiesControllerProvider = appComponent.userStateProvider.get()
        analyticsManager = appComponent.analyticsProvider.get()
        logger = appComponent.loggerProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument reads as false, so a fragment built without newInstance never opens
        // the menu.
        openSettingsPending.set(arguments?.getBoolean("key_open_settings") == true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPilotoBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Stops the timer and drops the subscriptions while _binding is still set; the binding is
        // released only after the superclass call.
        clearClosePiloto()
        viewDisposables.clear()
        logger.track(Logger2.Trace.PilotoVisibility(false))
        super.onDestroyView()
        _binding = null
    }

    /**
     * Red and record start a recording, green opens the event detail, yellow runs the event action
     * and blue opens the actions menu. These keys are consumed even with no current event; any
     * other key returns false for the caller to handle.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_RECORD, KeyEvent.KEYCODE_PROG_RED -> {
                currentEvent?.let { event ->
                    eventActionsManager.onEventRecord(event)
                }
                return true
            }

            KeyEvent.KEYCODE_PROG_GREEN -> {
                currentEvent?.let { event ->
                    eventActionsManager.actionEffectHandler.onAction(
                        EventActionViewModel.EventAction.SeeEventDetailAction(event)
                    )
                }
                return true
            }

            KeyEvent.KEYCODE_PROG_YELLOW -> {
                currentEvent?.let { event ->
                    eventActionsManager.onEventAction(event)
                }
                return true
            }

            KeyEvent.KEYCODE_PROG_BLUE -> {
                showEventActions()
                return true
            }
        }
        return false
    }

    override fun onPause() {
        // The player is paused, when one exists, whenever the fragment pauses.
        pilotoViewModel.playbackManager.currentPlayer?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the close timer, then opens the options menu once if the arguments asked for
        // it.
        postponeClosePiloto()
        reloadIfPending()
    }

    override fun onStop() {
        clearClosePiloto()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val actionsParent = binding!!.pilotoView.buttonsDockLL

        optionsButton = ActionsButton(requireContext())
        // The options button is only shown on this device model
        if (Build.DEVICE == "HPA12_8GB") {
            actionsParent.addView(optionsButton)
        }

        // Equal left and right padding of spacing_tiny, none above or below.
        binding!!.pilotoView.seekBar.setPadding(
            requireContext().resources
                .getDimensionPixelSize(R.dimen.spacing_tiny), 0, requireContext().resources
                .getDimensionPixelSize(R.dimen.spacing_tiny), 0
        )
        binding!!.pilotoView.longPressInfoTV.text = (Html.fromHtml(getString(R.string.info_longpress),
            Html.FROM_HTML_MODE_LEGACY))

        // Scoped to this fragment. Setting the listener lets the view model call onAction to close
        // the banner.
        pilotoViewModel = ViewModelProvider(this, globalViewModelFactory).get(PlaybackViewModel::class.java)
        pilotoViewModel.listener = this

        // Each handler receives this fragment. Observing with viewLifecycleOwner stops delivery
        // when the view is destroyed.
        pilotoViewModel.visualInfoLiveData.observe(viewLifecycleOwner, PlayPauseStateHandler(this))
        pilotoViewModel.stateLiveData.observe(viewLifecycleOwner, PlaybackEventHandler(this))
        pilotoViewModel.positionLiveData.observe(viewLifecycleOwner, CounterTextHandler(this))
        pilotoViewModel.eventLiveData.observe(viewLifecycleOwner, NowPlayingHandler(this))
        pilotoViewModel.channelLiveData.observe(viewLifecycleOwner, ChannelHandler((this)))
        pilotoViewModel.carrierLiveData.observe(viewLifecycleOwner, CarrierLogoLoader(this))
        pilotoViewModel.loadingLiveData.observe(viewLifecycleOwner, PlaybackFlagHandler(this))

        val eventViewModel = ViewModelProvider(this, globalViewModelFactory).get(EventActionViewModel::class.java)

        // The location is fixed here from isCpgEvent at creation, while showEventActions computes
        // its own per call.
        eventActionsManager = EventActionsFragmentPresenter(
            fragment = this,
            fragmentManager = parentFragmentManager,
            viewModel = eventViewModel,
            currentLocation = ContentLocation.Pilot(pilotoViewModel.playbackManager.isCpgEvent()),
            logger = logger,
            userSessionStore = userCapabilitiesControllerProvider,
            stringResolver = stringProvider,
            userProvider = userProvider,
            channelScreenActions = adManager,
            messageSink = appLauncher,
            containerId = R.id.playerOverlayFL,
            analytics = analyticsManager
        )

        // All three subscriptions run on the view model's scheduler and die with the view. They
        // cover the carrier, fetched once; the playback manager's event stream; and ResetEvent
        // broadcasts.
        viewDisposables.add(
            pilotoViewModel.getCarrierUseCase.userRepository.getCarrier()
                .observeOnSingle(pilotoViewModel.scheduler)
                .subscribeBy(
                    onError = ShowErrorRef(pilotoViewModel),
                    onSuccess = CarrierUpdater(pilotoViewModel)
                )
        )
        viewDisposables.add(
            pilotoViewModel.playbackManager.eventFlow
                .observeOnFlowable(pilotoViewModel.scheduler)
                .subscribeBy(
                    onNext = VisualInfoHandler(pilotoViewModel),
                    onError = ExceptionLoggerRefA(pilotoViewModel.logger)
                )
        )
        viewDisposables.add(
            EventBus.listen(ResetEvent::class.java)
                .observeOnObservable(pilotoViewModel.scheduler)
                .subscribeBy(
                    onError = ExceptionLoggerRefB(pilotoViewModel.logger),
                    onNext = LoadingResetter(pilotoViewModel)
                )
        )

        // Seeds the LiveData from the current player state, posting the channel only while live or
        // paused. postValue delivers later on the main thread, so the handlers run after this
        // method returns.
        if (pilotoViewModel.playbackManager.isLivePlaying() || pilotoViewModel.playbackManager.isPaused()) {
            pilotoViewModel.channelLiveData.postValue(pilotoViewModel.playbackManager.getCurrentChannel())
        }
        pilotoViewModel.positionLiveData.postValue(pilotoViewModel.playbackManager.position())

        val current = pilotoViewModel.playbackManager.getCurrentEvent()
        current?.let { event ->
            pilotoViewModel.observeRecordingStatus(event)
        }

        pilotoViewModel.eventLiveData.postValue(current)
        // With no player, the state falls back to Timeline.EmptyTimeline.
        pilotoViewModel.stateLiveData.postValue(pilotoViewModel.playbackManager.currentPlayer?.playbackState ?: Timeline.EmptyTimeline)

        // getInt returns 0 for a missing key. Since only values above 0 are replayed, a pressed 0
        // is not dialed.
        val numberPressed = arguments?.getInt("key_number_pressed") ?: -1

        if (numberPressed > 0) {
            handleNumberKey(numberPressed)
        }

        // keyUpHandled lives on the fragment, so a recreated view does not replay the key. A
        // missing key or -1 falls through onKeyUp unhandled.
        arguments?.let { args ->
            val key = args.getInt("key_keycode")
            if (!keyUpHandled) {
                onKeyUp(key, KeyEvent(KeyEvent.ACTION_UP, key))
                keyUpHandled = true
            }
        }

        logger.track(Logger2.Trace.PilotoVisibility(true))

        postponeClosePiloto()
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {

        when (keyCode) {
            // Opens the menu except on a PlatformChannel; the key is consumed either way.
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                if (pilotoViewModel.getChannel() !is PlatformChannel)
                    showEventActions()
                return true
            }
        }
        return false
    }

    override fun onAction() {
        // Pops back to, and including, the entry named PilotoFragment.
        parentFragmentManager.popBackStack("PilotoFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * Each view fades to full opacity, and texts and visibilities are applied when its animation
     * starts, not on this call. Visibility arguments default to VISIBLE, so leaving one out shows
     * that view.
     */
    fun animateInfo(
        playerOverlayVisibility: Int = View.VISIBLE,
        endTimeVisibility: Int = View.VISIBLE,
        trickMode: Int = View.VISIBLE,
        startTime: String? = null,
        endTime: String? = null,
        speedTT: String? = null
    ) {
        binding!!.pilotoView.apply {
            startTimeTV.animate().alpha(1F).withStartAction {
                binding!!.pilotoView.startTimeTV.text = startTime
            }.start()
            endTimeTV.animate().alpha(1F).withStartAction {
                binding!!.pilotoView.endTimeTV.text = endTime
            }.start()
            seekBar.animate().alpha(1F).withStartAction {
                binding!!.pilotoView.seekBar.visibility = playerOverlayVisibility
                binding!!.pilotoView.endTimeTV.visibility = endTimeVisibility
                binding!!.pilotoView.visualPlaybackStatusIV.visibility = trickMode
                binding!!.pilotoView.trickmodesSpeedTV.text = speedTT
            }.start()
        }
    }

    /**
     * Fills the progress bar and its start and end times, keeping the banner's other views as
     * they are. currentTime is the clock time at the playing position (null for VOD);
     * secondaryProgress marks how far a time-shifted stream reaches (the live point).
     */
    fun animateInfoWithDefaults(max: Int, progress: Int, startTime: String?, endTime: String?, currentTime: String?, secondaryProgress: Int = 0) {
        binding.pilotoView.seekBar.max = max
        binding.pilotoView.seekBar.progress = progress
        binding.pilotoView.seekBar.secondaryProgress = secondaryProgress
        binding.pilotoView.seekBar.contentDescription = currentTime
        // Passing back the current status icon visibility and speed text keeps them. The seek bar
        // and end time take the VISIBLE defaults, which undoes hideProgress.
        animateInfo(
            trickMode = binding.pilotoView.visualPlaybackStatusIV.visibility,
            startTime = startTime,
            endTime = endTime,
            speedTT = binding.pilotoView.trickmodesSpeedTV.text?.toString()
        )
    }

    /** Takes the progress bar out once it has faded out (no timeline to show); nothing once the view is gone. */
    fun hideProgress() {
        val binding = _binding ?: return
        binding.pilotoView.seekBar.visibility = View.INVISIBLE
        binding.pilotoView.endTimeTV.visibility = View.INVISIBLE
    }

    /** Opens the guide of the current event's season (the episodes button). */
    fun showEpisodes(view: View) {
        // Does nothing without a current event or series id.
        val event = currentEvent ?: return
        val serieId = event.serieId ?: return
        EventBus.post(AppEvents.SeasonGuideEvent(event.season, serieId, event.kind))
    }

    fun reloadIfPending() {
        // compareAndSet clears the flag in the same step that reads it, so a second call does
        // nothing.
        if (openSettingsPending.compareAndSet(true, false)) {
            showEventActions()
        }
    }

    fun setControlsHidden(hidden: Boolean) {
        // INVISIBLE keeps the views' space, so the banner layout does not shift when they return.
        val visibility = if (hidden) View.INVISIBLE else View.VISIBLE
        binding!!.apply {
            dialNumberTV.visibility = visibility
            pilotoView.channelInfoIconsWrapper.visibility = visibility
            pilotoView.channelNameTV.visibility = visibility
            pilotoView.channelLogoC.visibility = visibility
        }
    }

    fun setBottomControlsHidden(hidden: Boolean) {
        val visibility = if (hidden) View.INVISIBLE else View.VISIBLE
        binding!!.apply {
            pilotoView.currentShowTV.visibility = visibility
            pilotoView.eventInfoIconWrapper.visibility = visibility
        }
    }

    fun setPosterVisible(visible: Boolean) {
        binding!!.run {
            // isVisible here is the fragment's. The ?. calls skip the poster when the binding has
            // no such view.
            if (isVisible) {
                recordingCurrentEventIV?.animate()?.alpha(if (visible) 1F else 0F)?.start()
            }
        }
    }

    /**
     * Set once the argument key has been replayed in onViewCreated.
     */
    var keyUpHandled = false
}

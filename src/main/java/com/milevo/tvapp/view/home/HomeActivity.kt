/*
 * Hosts the home screen. On creation it sends the user to MainActivityTVup when startup data has
 * not loaded; otherwise it wires the injected services, the HomeViewModel, an HDMI audio receiver,
 * background WorkManager jobs and a HomeActivityCoordinator. Key presses, back presses and
 * lifecycle changes are mostly turned into Command objects or KeyInput events for the coordinator,
 * which then acts on the fragments. Key codes that arrive by intent are stored in pendingAction
 * and run only in onPostResume. As the session timeout listener, it stops playback, opens an ad
 * screen and toggles keep-screen-on as the deadman state changes.
 */
package com.milevo.tvapp.view.home

import android.content.ComponentCallbacks2
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager

import androidx.lifecycle.ViewModelProvider
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import app.channels.ChannelPlayerView as CmpManager
import app.channels.ChannelScreenActions as IAdManager
import app.analytics2.AnalyticsTracker
import app.base.BaseLocaleActivity
import app.bluetooth.BluetoothUtils
import app.lorberio.LorbeRioFragment
import com.bumptech.glide.Glide
import com.milevo.player.NPAWHelper
import com.milevo.tvapp.R
import com.milevo.tvapp.ad.AdActivity
import com.milevo.tvapp.controller.deeplink.DeeplinkHandler as IDeepLinkController
import com.milevo.tvapp.service.AutostartService
import com.milevo.tvapp.view.activity.MainActivityTVup
import com.milevo.tvapp.view.home.HomeActivityCoordinator.Command
import com.milevo.tvapp.view.home.HomeActivityCoordinator.KeyEvent2 as KeyInput
import com.milevo.tvapp.view.home.HomeActivityCoordinator.MainViewState
import com.milevo.tvapp.view.home.menu.HomeMenuFragment
import com.milevo.tvapp.view.player.PlayerCoordinator
import com.milevo.tvapp.view.player.PlayerFragment
import com.milevo.tvapp.view.search.SearchFragment
import com.milevo.tvapp.work.CleanupEventsWork
import com.milevo.tvapp.work.FetchAppsWork
import com.milevo.tvapp.work.FetchFutureEventsWork
import com.milevo.tvapp.work.UpdateRecommendationsChannelWork
import playback.VodPlaybackControl
import app.core.KeyCodes
import core.fragmentStack
import app.core.getTopFragment as getActiveFragment
import app.core.attachFragment as showFragment
import app.session.SessionTimeoutManager as DeadmanTimer
import app.di.AppComponent
import events.AppEvents as AppEvent
import events.EventBus as RxBus
import app.hdmi.HdmiStatusReceiver
import app.home.DispatchHomeEventAction
import app.home.HomeViewModel
import io.reactivex.rxjava3.kotlin.subscribeBy
import logging.Logger
import logging.Logger2.DeadmanStateProperty
import logging.Logger2.LogLevel
import app.playback.preload.StartupDataLoader

import app.work.WorkNames
import app.locale.UserControllerHolder
import viewmodel.GlobalViewModelFactory
import viewmodel.observeEvent
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class HomeActivity : BaseLocaleActivity(), DeadmanTimer.TimeoutListener {

    // When the activity is started
    var started = false
    /**
     * Public flag that suppresses the home-menu command in the next onStop only. onStop resets it
     * to false every time.
     */
    var skipAdStopCheck = false

    // Dispatched in onPostResume
    private var pendingAction: DispatchHomeEventAction? = null

    /**
     * Kept so onDestroy can unregister the same instance. It stays null when onCreate redirects
     * early, so the unregister step is skipped.
     */
    private var hdmiAudioReceiver: HdmiStatusReceiver? = null

    /**
     * This and the other injected fields below are filled by appComponent.inject in onCreate.
     * Reading any of them before that throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: GlobalViewModelFactory
        @Inject set

    lateinit var logger: Logger
        @Inject set

    lateinit var analyticsManager: AnalyticsTracker
        @Inject set

    lateinit var cmpManager: CmpManager
        @Inject set

    lateinit var adManager: IAdManager
        @Inject set

    lateinit var NPAWHelper: NPAWHelper
        @Inject set

    lateinit var deeplinkManager: IDeepLinkController
        @Inject set

    lateinit var userCapabilitiesControllerProvider: UserControllerHolder
        @Inject set

    /**
     * Set in onCreate only after the startup-data check passes. The lifecycle methods that read
     * them therefore rely on onCreate not having finished early.
     */
    lateinit var homeViewModel: HomeViewModel
    lateinit var homeActivityCoordinator: HomeActivityCoordinator

    companion object Launcher {
        /**
         * Copies the caller's intent so its extras and action are kept, then points it explicitly
         * at this activity.
         */
        fun start(context: Context, intent: Intent?) {
            val launchIntent = Intent(intent)
            val className =
                HomeActivity::class.java.canonicalName!!
            launchIntent.component = ComponentName("com.milevo.tvapp", className)
            // SINGLE_TOP makes an instance already on top receive onNewIntent instead of a new
            // instance being created.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(launchIntent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come first because every later step uses the injected fields.
        val appComponent = appComponent()
        appComponent.inject(this)

        // Without loaded startup data, control goes to MainActivityTVup in a cleared task that
        // carries the current extras. This instance then finishes and returns, so none of the
        // registrations below happen.
        if (!StartupDataLoader.initialized) {
            startActivity(
                Intent(this, MainActivityTVup::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    intent?.let {
                        this.putExtras(it)
                    }
                }
            )
            finish()
            return
        }
        // Checked because the helper is a lateinit field. onDestroy makes the same check before
        // removing the observer.
        if (this::NPAWHelper.isInitialized) {
            lifecycle.addObserver(this.NPAWHelper.lifecycleObserver)
        }

        // The view model comes from ViewModelProvider, so it can outlive this instance.
        // hostActivity is reassigned on every creation so it never points at an old activity.
        homeViewModel = ViewModelProvider(this, viewModelFactory)
            .get(HomeViewModel::class.java)
        homeViewModel.hostActivity = this
        homeViewModel.resultLiveData.observeEvent(this, HomeActivityHandler(this))
        // App-wide bus events reach the view model on its uiScheduler, and errors go to
        // onAppEventError. The subscription is stored with the view model's other disposables.
        homeViewModel.addDisposable(
            RxBus.listen(AppEvent::class.java)
                .observeOn(homeViewModel.uiScheduler)
                .subscribeBy(
                    onError = homeViewModel::onAppEventError,
                    onNext = homeViewModel::onAppEvent
                )
        )

        // The same HDMI_AUDIO_PLUG filter is registered in both branches. On API 26 and above, the
        // overload that takes RECEIVER_NOT_EXPORTED is used.
        hdmiAudioReceiver = HdmiStatusReceiver().also { receiver ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val filter = IntentFilter().apply {
                    addAction("android.media.action.HDMI_AUDIO_PLUG")
                }
                registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                val filter = IntentFilter().apply {
                    addAction("android.media.action.HDMI_AUDIO_PLUG")
                }
                registerReceiver(receiver, filter)
            }
        }

        cmpManager.attachActivity(this)
        cmpManager.setControlsVisible(false)
        
        // Initialize deeplink manager
        deeplinkManager.initialize(this)
        
        // Ad playback starts before setContentView. The coordinator is built only after the layout
        // is set, sharing the view model's adManager.
        homeViewModel.adManager.startPlayback(this)
        setContentView(R.layout.activity_main)
        homeActivityCoordinator = HomeActivityCoordinator(
            this,
            homeViewModel,
            logger,
            analyticsManager,
            userCapabilitiesControllerProvider,
            homeViewModel.adManager
        )
        // Initialize work manager
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        
        // Schedule periodic work for fetching events
        val fetchFutureEventsRequest = PeriodicWorkRequest.Builder(
            FetchFutureEventsWork::class.java, 
            8, 
            TimeUnit.HOURS
        )
            .setConstraints(constraints)
            .setInitialDelay(1, TimeUnit.MINUTES)
            .addTag("FetchFutureEventsWork")
            .build()
        
        // Schedule periodic work for cleaning up old events
        val cleanupEventsRequest = PeriodicWorkRequest.Builder(
            CleanupEventsWork::class.java, 
            1, 
            TimeUnit.HOURS
        )
            .setConstraints(constraints)
            .addTag("CleanupEventsWork")
            .build()
        
        // Schedule periodic work for fetching apps
        val fetchAppsRequest = PeriodicWorkRequest.Builder(
            FetchAppsWork::class.java, 
            24, 
            TimeUnit.HOURS
        )
            .setConstraints(constraints)
            .addTag("FetchAppsWork")
            .build()
        
        // Cancel old work and schedule new work
        WorkManager.getInstance(this).apply {
            // Cancel all work with these tags first
            WorkNames.workNames.forEach { tagName ->
                cancelAllWorkByTag(tagName)
            }
            
            // Then schedule the new work
            enqueueUniquePeriodicWork("FetchFutureEventsWork", ExistingPeriodicWorkPolicy.KEEP, fetchFutureEventsRequest)
            enqueueUniquePeriodicWork("CleanupEventsWork", ExistingPeriodicWorkPolicy.KEEP, cleanupEventsRequest)
            enqueueUniquePeriodicWork("FetchAppsWork", ExistingPeriodicWorkPolicy.KEEP, fetchAppsRequest)
        }

        // Schedule periodic work for updating recommendations channel
        val updateRecommendationsConstraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // Runs every 30 minutes on a connected network, with no initial delay.
        val updateRecommendationsRequest = PeriodicWorkRequest.Builder(
            UpdateRecommendationsChannelWork::class.java,
            30, // Run every 30 minutes
            TimeUnit.MINUTES
        )
            .setConstraints(updateRecommendationsConstraints)
            .addTag("UpdateRecommendationsChannelWork")
            .build()

        // REPLACE cancels any existing job with this name, so each onCreate restarts the 30-minute
        // schedule.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "UpdateRecommendationsChannelWork",
            ExistingPeriodicWorkPolicy.REPLACE,
            updateRecommendationsRequest
        )

        // The range excludes its upper bound, so API 26 through 33 start the service. For example,
        // API 33 starts it and API 34 does not.
        if (Build.VERSION.SDK_INT in Build.VERSION_CODES.O..<Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val serviceHandler = Intent(this, AutostartService::class.java)
            this.startForegroundService(serviceHandler)
        }

        // Only a fresh creation replays the launching intent. A recreated activity with saved
        // state does not queue its key again.
        if (savedInstanceState == null) {
            onNewIntent(this.intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (this::NPAWHelper.isInitialized) {
            lifecycle.removeObserver(this.NPAWHelper.lifecycleObserver)
        }
        hdmiAudioReceiver?.let { unregisterReceiver(it) }
        hdmiAudioReceiver = null
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Records the key name for deadman state logging before handling it.
        logger.setDeadmanStateProperty(DeadmanStateProperty.LastKeyPressedProperty(
            KeyEvent.keyCodeToString(keyCode))
        )
        // The coordinator gets the first chance; the framework default runs only when the
        // coordinator returns false.
        return homeActivityCoordinator.handleKeyEvent(KeyInput.OnKeyDown(keyCode, event)) || super.onKeyDown(keyCode, event)
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            // A long press on back always toggles the player and is consumed. Other keys go to the
            // coordinator first.
            KeyEvent.KEYCODE_BACK -> {
                homeActivityCoordinator.execute(Command.TogglePlayer)
                true
            }
            else -> 
                homeActivityCoordinator.handleKeyEvent(KeyInput.OnKeyLongPress(keyCode, event)) || super.onKeyLongPress(keyCode, event)
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Remapped keys become a KeyAction command with false as its second argument. They are
        // always consumed and never reach handleKeyEvent or super.
        return if (KeyCodes.keyRemap.contains(keyCode)) {
            homeActivityCoordinator.execute(Command.KeyAction(keyCode, false))
            true
        } else
            homeActivityCoordinator.handleKeyEvent(KeyInput.OnKeyUp(keyCode, event)) || super.onKeyUp(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        logger.log("HomeActivity", "onNewIntent(): $intent", LogLevel.DEBUG)
        // setIntent makes onStart read this latest intent instead of the one the activity was
        // created with.
        setIntent(intent)
        intent ?: return

        // A missing "keyCode" extra gives -1, so the fallback reads a KeyEvent extra instead. Only
        // an ACTION_UP event supplies a code; a down event leaves keyCode at -1.
        var keyCode = intent.getIntExtra("keyCode", -1)
        if (keyCode < 0) {
            try {
                val keyEvent = intent.extras?.get(Intent.EXTRA_KEY_EVENT) as? KeyEvent
                if (keyEvent != null && keyEvent.action == KeyEvent.ACTION_UP) {
                    keyCode = keyEvent.keyCode
                }
            } catch (e: ClassCastException) {
            }
        }

        // Any non-negative code replaces a pending action not yet run. For example, a "keyCode"
        // extra of 19 queues DispatchHomeEventAction(this, 19) for onPostResume.
        if (keyCode >= 0) {
            pendingAction = DispatchHomeEventAction(this, keyCode)
        }
    }

    override fun onBackPressed() {
        // These lookups happen before any pop, so the later checks see the fragments as they were
        // when back was pressed.
        val childFragment = supportFragmentManager.findFragmentByTag("HomeMenuFragment")
        val confirmationFragment = supportFragmentManager.findFragmentByTag("ConfirmationFragment")
        val advancedSearchFragment = supportFragmentManager.findFragmentByTag("AdvancedSearchFragment")
        val confirmPinFragment = supportFragmentManager.findFragmentByTag("confirm_parental_control_pin")

        // With the home menu visible and first in fragmentStack, back pops the back stack of the
        // first visible grandchild that has entries. If no grandchild has entries, handling falls
        // through to super.onBackPressed below.
        if (childFragment != null && childFragment.isVisible && supportFragmentManager.fragmentStack().firstOrNull() == childFragment) {
            val subChildFragmentManager = childFragment.childFragmentManager
            for (someChildFragment in subChildFragmentManager.fragmentStack()) {
                if (someChildFragment.isVisible) {
                    if (someChildFragment.childFragmentManager.backStackEntryCount > 0) {
                        someChildFragment.childFragmentManager.popBackStack()
                        return
                    }
                }
            }

        } else if (confirmationFragment != null && confirmationFragment.isVisible) {
            // A visible confirmation dialog absorbs back completely: no pop and no Back command.
            return
        } else if (supportFragmentManager.getActiveFragment() is SearchFragment && advancedSearchFragment != null && advancedSearchFragment.isVisible) {
            // While advanced search shows on top of SearchFragment, the home menu is re-attached
            // if detached, or shown if not hidden. Execution then continues to the shared steps
            // below.
            val homeMenuFragment =
                homeActivityCoordinator.findFragmentByTag("HomeMenuFragment") as? HomeMenuFragment
            if (homeMenuFragment != null) {
                if (homeMenuFragment.isDetached) {
                    homeActivityCoordinator.fragmentManager.showFragment(homeMenuFragment)
                } else if (!homeMenuFragment.isHidden) {
                    homeActivityCoordinator.show(homeMenuFragment, 0)
                }
            }
        } else if (advancedSearchFragment != null && supportFragmentManager.findFragmentByTag(
                "DetailsFragmentFromSearch"
            ) == supportFragmentManager.getActiveFragment()
        ) {
            // Leaving details opened from search pops it, re-attaches advanced search and sends
            // Back. It returns early, so the shared steps below do not run a second Back.
            if (supportFragmentManager.findFragmentByTag("DetailsFragmentFromSearch") != null) {
                supportFragmentManager.popBackStack()
            }
            supportFragmentManager.showFragment(advancedSearchFragment)
            homeActivityCoordinator.execute(Command.Back)
            // Give focus back to the search screen once it is shown again
            advancedSearchFragment.view?.postDelayed({
                supportFragmentManager.findFragmentByTag("AdvancedSearchFragment")?.view?.requestFocus()
            }, 100)
            return
        }
        else {
            val playerFragment =
                this.supportFragmentManager.findFragmentById(R.id.fragment_player) as? PlayerFragment
            // The player coordinator handles a synthetic key-up first. Only if it declines is the
            // player's own child back stack popped.
            if (playerFragment != null && supportFragmentManager.fragmentStack().firstOrNull() == playerFragment) {
                if (playerFragment.playerCoordinator
                        .handleKeyEvent(PlayerCoordinator.KeyAction.OnKeyUp(4, null))) {
                    return
                } else if (playerFragment.childFragmentManager.backStackEntryCount > 0) {
                    playerFragment.childFragmentManager.popBackStack()
                    return
                }
            }
        }

        // A NullPointerException from the default back handling is caught. In that case a home
        // menu that is detached yet visible is re-attached.
        try {
            super.onBackPressed()
        } catch (exception: NullPointerException) {
            if (childFragment != null && childFragment.isDetached && childFragment.isVisible) {
                supportFragmentManager.showFragment(childFragment)
            }
        }

        // After a PIN confirmation screen was present, focus goes back to the home menu or
        // LorbeRioFragment, whichever is now on top.
        if (confirmPinFragment != null) {
            val activeFragment = supportFragmentManager.getActiveFragment()
            if (activeFragment is HomeMenuFragment || activeFragment is LorbeRioFragment) {
                activeFragment.view?.requestFocus()
            }
        }

        // Every path that reaches this line ends by telling the coordinator about the back press.
        homeActivityCoordinator.execute(Command.Back)
    }

    override fun onStart() {
        super.onStart()
        // The screen is kept on while the activity is started. onDeadmanChanged clears the flag
        // and onTimeout sets it again.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        started = true

        val incomingIntent = intent

        // A deeplink intent is only logged here and does not open the menu.
        if (deeplinkManager.canHandle(incomingIntent)) {
            logger.log("HomeActivity", "intent is deeplink $incomingIntent", LogLevel.DEBUG)
        }
        else if (incomingIntent.extras?.getBoolean(
                "from_main_activity", false
            ) == true
        ) {
            // The extra is removed so that a later onStart with the same intent does not open the
            // menu again. show_menu is treated the same way.
            incomingIntent.removeExtra("from_main_activity")
            logger.log(
                "HomeActivity",
                "intent has extra MainActivityTVup.EXTRA_LAUNCHED_FROM_MAIN_ACTIVITY",
                LogLevel.DEBUG
            )
            handleLaunchMenu()
        } else if (incomingIntent.extras?.getBoolean("show_menu", false) == true) {
            logger.log("HomeActivity", "intent has extra AdActivity.EXTRA_SHOW_MENU", LogLevel.DEBUG)
            incomingIntent.removeExtra("show_menu")
            handleLaunchMenu()
        } else if (homeViewModel.isDeadmanEnabled()) {
            logger.log("HomeActivity", "handleLaunchMenu when DeadManState == true", LogLevel.DEBUG)
            handleLaunchMenu()
        }

        // Pairs the NPAW helper with the host activity while started. onStop sets it back to null.
        homeViewModel.npawHelper.npawPlayerFragment = homeViewModel.hostActivity

        if (BluetoothUtils.isEnabled()) {
            BluetoothUtils.init(this, logger)
        }
    }

    override fun onPause() {
        super.onPause()
        // Only VOD playback pauses with the activity; any other player keeps running. onResume
        // plays VOD again.
        homeViewModel.playbackManager.let { pm ->
            if (pm.currentPlayer is VodPlaybackControl) {
                pm.pausePlayer()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        homeViewModel.apply {
            // Resume VOD playback
            playbackManager.let { playbackManager ->
                val activePlaybackControl = playbackManager.currentPlayer
                if (activePlaybackControl is VodPlaybackControl &&
                    activePlaybackControl != null) {
                    activePlaybackControl.play()
                }
            }
        }
    }

    override fun onPostResume() {
        super.onPostResume()

        // Runs after fragments have resumed, then is cleared so each queued key is dispatched
        // once.
        pendingAction?.invoke()
        pendingAction = null
    }

    override fun onStop() {
        logger.log("HomeActivity", "isPlayingAd: ${adManager.isZapping}", LogLevel.DEBUG)
        // Show home menu unless an ad is playing
        if (!adManager.isZapping && !skipAdStopCheck) {
            homeActivityCoordinator.execute(Command.ShowHomeMenu(isBackground = true))
        }
        skipAdStopCheck = false
        started = false

        homeViewModel.apply {
            npawHelper.npawPlayerFragment = null
            // Disposes the view model's disposableHandler before the framework onStop runs.
            disposableHandler.let { handler ->
                handler.dispose()
            }
        }

        super.onStop()
    }

    override fun onTrimMemory(level: Int) {
        // The Glide memory cache is cleared only at TRIM_MEMORY_RUNNING_CRITICAL. Every level,
        // including that one, is logged below.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            // We're running low on memory. Clear the images
            logger.log(
                "HomeActivity",
                "onTrimMemory(level: $level): clearing glide memory cache",
                LogLevel.WARN
            )
            val glide = Glide.get(applicationContext)
            glide.clearMemory()
        }
        logger.log("HomeActivity", "onTrimMemory(level: $level)", LogLevel.WARN)
        super.onTrimMemory(level)
    }

    override fun onTimeout() {
        // Marks the deadman state inactive and lets the screen stay on again.
        logger.setDeadmanStateProperty(DeadmanStateProperty.DeadmanActive(false))
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDeadmanChanged(isEnabled: Boolean) {
        logger.setDeadmanStateProperty(DeadmanStateProperty.DeadmanActive(isEnabled))
        // Clears the pending channel name and stops the player whether the state turns on or off.
        // Only when enabled is the ad screen opened with section "deadMan".
        val playbackManager = homeViewModel.playbackManager
        playbackManager.pendingChannelName = null
        playbackManager.stopPlayer()
        if (isEnabled) {
            AdActivity.startAdActivity(
                this@HomeActivity,
                sectionTag = "deadMan"
            )
        }
        // Clears keep-screen-on in both cases, so the display may sleep until onTimeout or the
        // next onStart sets the flag again.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onWarning() {
        homeActivityCoordinator.execute(Command.DeadManPrompt)
    }

    private fun handleLaunchMenu() {
        // The deadman state is passed as both the first and the third argument, with 0 between
        // them.
        homeActivityCoordinator.execute(
            Command.OpenMenu(
                homeViewModel.isDeadmanEnabled(),
                0,
                homeViewModel.isDeadmanEnabled()
            )
        )
    }

    /**
     * Returns true only when the coordinator's current screen is Menu or Details, and false for
     * every other screen.
     */
    fun isPlaybackStateActive(): Boolean {
        return (homeActivityCoordinator.viewState.screen is MainViewState.Screen.Menu) || (homeActivityCoordinator.viewState.screen is MainViewState.Screen.Details)
    }

}

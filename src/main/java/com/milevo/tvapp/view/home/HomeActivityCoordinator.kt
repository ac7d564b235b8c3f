/*
 * Routes the home screen's commands and remote-key events to fragment changes in
 * main_fragment_dock and to the player fragment. Commands come in through execute or dispatch.
 * Each branch attaches, detaches, adds or replaces fragments, and most branches then record a
 * MainViewState whose previousState chain is the history that Back walks. Key events arrive
 * wrapped as KeyEvent2 and are offered in turn to the home menu, to a visible KeyEventHandler
 * among the top fragments, to the player's coordinator, and finally to the digit remap, which
 * clears the UI and opens the player banner. Shared state is the fragment manager, currentState
 * (written only by updateViewState) and the lazily found player fragment. Fragments are looked up
 * by tag, so the tags used when docking them must match the lookups.
 */
package com.milevo.tvapp.view.home

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.milevo.android.data.model.AddonDetail
import com.milevo.android.data.model.Event
import com.milevo.tvapp.ad.AdActivity
import com.milevo.tvapp.view.custom.event.actionconfirmationdialog.ConfirmationFragment
import com.milevo.tvapp.view.home.calvibex.channel.ChannelRowsFragment
import com.milevo.tvapp.view.home.menu.HomeMenuFragment
import com.milevo.tvapp.view.player.PlayerCoordinator
import com.milevo.tvapp.view.player.PlayerFragment
import com.milevo.tvapp.view.search.AdvancedSearchFragment
import app.browse.BrowseFragment
import app.browse.RowsWithHeaderFragment
import java.io.Serializable
import app.channels.ChannelScreenActions
import app.home.DeadManCheckAction
import app.home.DeadManStateReference
import app.home.HomeViewModel
import app.analytics2.AnalyticsTracker
import logging.Logger2
import app.locale.UserControllerHolder
import app.session.SessionTimeoutManager
import app.norvaren.ConfirmPinFragment
import app.addon.EventDetailsFragment
import app.addon.UnsubscribedAddonDetailFragment
import app.lorberio.LorbeRioFragment
import app.morecontent.MoreContentFragment
import app.seasons.SeasonsFragment
import events.AppEvents
import events.EventBus
import gh.WelcomeFragment
import app.core.KeyCodes
import app.core.getNonHomeFragments
import app.core.getTopFragment
import app.core.attachFragment
import app.core.detachFragment

import app.core.replaceFragment
import app.core.showConfirmationDialog
import app.core.isAnyHomeFragmentVisible
import app.channels2.shouldTrackBackKey
import com.milevo.tvapp.R
import app.browse.KeyEventHandler

/**
 * adManager is the ChannelScreenActions checked for a sponsored "dial" section. It is separate
 * from homeViewModel.adManager, which handleKeyEvent reads for zapping.
 */
class HomeActivityCoordinator(
    private val activity: FragmentActivity,
    private val homeViewModel: HomeViewModel,
    private val logger: Logger2,
    val tracker: AnalyticsTracker,
    private val userSettings: UserControllerHolder,
    private val adManager: ChannelScreenActions,
) {
    /**
     * Public, because findKeyHandler starts its search from this manager and callers may pass it
     * in.
     */
    val fragmentManager = activity.supportFragmentManager
    /**
     * Idle with no history; Back restores it when the menu is current and the back stack has
     * emptied.
     */
    private val initialState = MainViewState(MainViewState.Screen.Idle, null)
    /**
     * Looked up by container id on first use, then cached for the coordinator's life. The hard
     * cast throws if no PlayerFragment sits in R.id.fragment_player at that moment.
     */
    private val playerFragmentLazy = lazy { fragmentManager.findFragmentById(R.id.fragment_player) as PlayerFragment }
    /**
     * Replaced only through updateViewState, never mutated in place.
     */
    private var currentState: MainViewState = initialState

    /** The view model the coordinator drives; the dead man actions read it under this name. */
    val homeController: HomeViewModel
        get() = homeViewModel

    /** The current screen and the history that Back walks. */
    val viewState: MainViewState
        get() = currentState

    /**
     * Wraps the three activity key callbacks so that handleKeyEvent can branch on them in one when
     * and return whether the key was consumed.
     */
    sealed class KeyEvent2 {
        data class OnKeyDown(val keyCode: Int, val event: KeyEvent) : KeyEvent2()
        data class OnKeyLongPress(val keyCode: Int, val event: KeyEvent) : KeyEvent2()
        data class OnKeyUp(val keyCode: Int, val event: KeyEvent) : KeyEvent2()
    }

    /**
     * dispatch has a branch for every subclass below. Parameterless commands are objects, so they
     * are matched by type and carry no data.
     */
    sealed class Command : Serializable {
        // region Open Screen
        data class OpenMenu(
            val forceVisibility: Boolean = false,
            val startingIndex: Int = 0,
            val isDeadMan: Boolean = false
        ) : Command()
        /**
         * dismissMenu pops the whole back stack. Otherwise one open screen is detached in priority
         * order. The other three fields go straight to the player fragment's clearUi; number -1 is
         * the default used when no digit was typed.
         */
        data class ClearUi(
            val openPiloto: Boolean = false,
            val number: Int = -1,
            val dismissPINIfDisplayedInPlayer: Boolean = false,
            val dismissMenu: Boolean = false
        ) : Command()
        /**
         * Shares openChannelRows with OpenLorbeRio and passes showGuide = false.
         */
        data class OpenLast7Days(val channelId: String) : Command()
        /**
         * Same as OpenLast7Days but with showGuide = true.
         */
        data class OpenLorbeRio(val channelId: String) : Command()
        /**
         * season is always scrolled to. serieId and kind are used only when a new SeasonsFragment
         * must be built.
         */
        data class OpenSeasonGuide(val season: Int, val serieId: String, val kind: Event.Kind) : Command()
        /**
         * Only moves currentState back through its history; the fragments themselves are not
         * popped here.
         */
        object Back : Command()
        object OpenSearch : Command()
        /**
         * Ignored when the current screen is already Details for the same event id.
         */
        data class OpenDetails(val event: Event) : Command()
        /**
         * The session's lock state for the addon's plan decides between the MoreContent view model
         * and a new detail fragment.
         */
        data class OpenAddonDetails(val addonDetail: AddonDetail) : Command()
        /**
         * id becomes the WelcomeSliders screen id, and imageUrl is handed to the WelcomeFragment.
         */
        data class OpenImageSlider(val id: String, val imageUrl: String) : Command()
        // endregion

        data class GlobalKey(val keyCode: Int, val calledFromOutsideApp: Boolean) : Command()

        // region Parental Pin
        data class OpenPinConfirmation(var onPINConfirmed: () -> Unit) : Command()
        /**
         * Acts only while NorvaRen is the current screen.
         */
        object ClosePinConfirmation : Command()
        // endregion

        // region Dead Man
        object DeadManPrompt : Command()
        // endregion

        // region Player
        object DialLaunch : Command()
        /**
         * Sends the player coordinator its return-to-player action.
         */
        object PlayerPlay : Command()
        /**
         * Clears the UI, then reopens the menu after the player's exit confirmation if the player
         * was hidden when the command came in.
         */
        object TogglePlayer : Command()
        // endregion

        object Default : Command()

        /**
         * A remapped key (a digit) released outside the menu: the player opens its banner with the
         * digit typed. [longPress] tells a long press from a short one.
         */
        data class KeyAction(val keyCode: Int, val longPress: Boolean) : Command()

        /** Brings the home menu back; [isBackground] when the app is leaving the foreground. */
        data class ShowHomeMenu(val isBackground: Boolean = false) : Command()

        /**
         * stringId is a string resource id; short picks LENGTH_SHORT, otherwise LENGTH_LONG.
         */
        data class ShowToast(val stringId: Int, val short: Boolean) : Command()
    }

    /**
     * A linked list of screens: each state points to the one it replaced. OpenMenu and ClearUi
     * store null as the previous state, so the history restarts each time the menu opens or the UI
     * clears.
     */
    data class MainViewState(val currentActiveScreen: Screen, val previousState: MainViewState?) {
        val screen: Screen
            get() = currentActiveScreen
        /**
         * Data-class screens compare by their fields, and object screens by identity. This is what
         * the == checks against Idle and NorvaRen rely on.
         */
        sealed class Screen {
            /**
             * isDeadMan makes the next key down stop the player and time out the dead man dialog,
             * instead of restarting the inactivity timer.
             */
            data class Menu(
                val forceVisibility: Boolean = false, var isDeadMan: Boolean = false
            ) : Screen()

            object Seasons : Screen()
            object Idle : Screen()
            object ChannelRows : Screen()
            /**
             * Holds the event or addon id. Opening the same id twice in a row is skipped because
             * of this comparison.
             */
            data class Details(var id: String = "") : Screen()
            /**
             * While this screen is current, a DPAD_LEFT key down is consumed.
             */
            data class WelcomeSliders(var id: String = "") : Screen()

            // region Extras
            object NorvaRen : Screen()
            // endregion

            object Search : Screen()
        }
    }

    companion object {
        val confirmationTags = setOf(
            "EventActionConfirmationDialog",
            "ConfirmationFragment"
        )

        /**
         * Walks down nested fragment managers for a visible top fragment that handles keys. With
         * times = 3 it checks the activity's top fragment, then that fragment's child top, then
         * the grandchild's, and returns null after three levels or when a level has no top
         * fragment. An invisible top fragment is not returned, but its children are still
         * searched.
         */
        fun findKeyHandler(fm: FragmentManager, times: Int): KeyEventHandler? {
            if (times == 0) return null
            val topFragment = fm.getTopFragment() ?: return null
            return if (topFragment.isVisible && topFragment is KeyEventHandler) topFragment
            else findKeyHandler(topFragment.childFragmentManager, times - 1)
        }
    }

    /**
     * Unless a fragment tagged AdvancedSearchFragment exists, pops the back stack down to the
     * first entry named with the menu's headers prefix, or else to the "HomeMenuFragment" entry,
     * keeping that entry (flags 0). It then always detaches the fragment passed in. ClearUi,
     * OpenSearch and Default call it with the fragment tagged HomeMenuFragment.
     */
    fun showHomeMenu(fragmentHomeMenu: Fragment) {
        // Pop back to the home menu's headers back stack entry, if there is one
        if (findFragment("AdvancedSearchFragment") == null) {
            // Back stack entry names can be null, hence the null-safe startsWith compared with
            // true.
            val fragmentBackStack = (0 until fragmentManager.backStackEntryCount).map {
                fragmentManager.getBackStackEntryAt(it).name
            }
            val homeMenuSubFragment =
                fragmentBackStack.firstOrNull { it?.startsWith("lbHeadersBackStack_HomeMenuFragment") == true }
            fragmentManager.popBackStack((homeMenuSubFragment ?: "HomeMenuFragment"), 0)
        }
        // Runs whether or not the pop above happened.
        fragmentManager.detachFragment(fragmentHomeMenu)
    }

    /** Runs [command]; the activity's entry point to [dispatch]. */
    fun execute(command: Command) = dispatch(command)

    /**
     * Public form of the private tag lookup, for callers outside the coordinator.
     */
    fun findFragmentByTag(tag: String): Fragment? = findFragment(tag)

    /** Selects [position] in the shown [menu]. */
    fun show(menu: HomeMenuFragment, position: Int) = selectMenuPosition(menu, position)

    /**
     * Logs each command, then handles it on the calling thread. The F3, TogglePlayer and KeyAction
     * branches call dispatch again, and that nested command finishes before the outer branch goes
     * on.
     */
    fun dispatch(command: Command) {
        logger.log("HomeActivityCoordinator", "dispatching: $command")
        when (command) {
            is Command.OpenMenu -> openMenu(command)
            is Command.ClearUi -> {
                if (command.dismissMenu) {
                    try {
                        // Pops every entry, including the first one.
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    } catch (ex: IllegalStateException) {
                        // The exception (for example after the state is saved) is logged and
                        // swallowed, so the keyboard and player clearing below still run.
                        logger.logThrowable(ex)
                    }
                } else {
                    val activeFragment = findFragment("HomeMenuFragment")
                    val channelRowsFragment = findFragment("ChannelRowsFragment")
                    val advancedSearchFragment = findFragment("AdvancedSearchFragment")

                    // Only one screen is dismissed: channel rows first, then search together with
                    // any details opened from it, then the menu. With none of these, the whole
                    // back stack is popped.
                    if (channelRowsFragment != null)
                        fragmentManager.detachFragment(channelRowsFragment)
                    else if (advancedSearchFragment != null) {
                        fragmentManager.detachFragment(advancedSearchFragment)
                        findFragment("DetailsFragmentFromSearch")?.let {
                            fragmentManager.detachFragment(it)
                        }
                    } else if (activeFragment != null) {
                        showHomeMenu(activeFragment)
                    } else {
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    }
                }

                // Hide the keyboard if it is shown
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                // Falls back to a new, unattached View's token when nothing has focus.
                imm?.hideSoftInputFromWindow(
                    (activity.currentFocus ?: View(activity)).windowToken,
                    0
                )
                // Clear player
                playerFragment().clearUi(
                    command.openPiloto, command.number, command.dismissPINIfDisplayedInPlayer
                )
                // Every ClearUi ends at Idle with no history, whichever branch ran above.
                updateViewState(MainViewState(MainViewState.Screen.Idle, null))
            }
            is Command.OpenLast7Days -> {
                // Channel rows without the guide.
                openChannelRows(command.channelId, false)
            }
            is Command.OpenLorbeRio -> {
                // Channel rows with the guide shown.
                openChannelRows(command.channelId, true)
            }
            is Command.OpenSeasonGuide -> {
                // Any missing link in the chain (menu, rows-with-header child, rows fragment,
                // selected fragment) yields null, which leads to building a new seasons screen
                // below.
                val activeFragment = findFragment("HomeMenuFragment") as? HomeMenuFragment
                val rowsFragment =
                    activeFragment?.childFragmentManager?.getNonHomeFragments()?.firstOrNull { it is RowsWithHeaderFragment }
                        ?.let { rowsWithHeaderFragment ->
                            (rowsWithHeaderFragment as? RowsWithHeaderFragment)?.let { withHeaderFragment ->
                                withHeaderFragment.rowsFragment?.getSelectedFragment()
                            }
                        }

                val browseFragment = rowsFragment as? BrowseFragment
                // When the menu already shows a SeasonsFragment, the menu is reopened and that
                // fragment scrolls, so no new screen is pushed.
                if (browseFragment is SeasonsFragment) {
                    openMenu(Command.OpenMenu())
                    browseFragment.scrollToSeason(command.season)
                } else {
                    // Tagged "SeasonsFragment", although the fragment in the dock is the
                    // LorbeRioFragment wrapper.
                    val seasonsFragment = SeasonsFragment.newInstance(command.serieId, command.kind)
                    // The season is set on the new instance before it is wrapped and docked.
                    seasonsFragment.scrollToSeason(command.season)
                    fragmentManager.replaceFragment(
                        R.id.main_fragment_dock,
                        LorbeRioFragment.factory.create { seasonsFragment },
                        "SeasonsFragment",
                        true
                    )
                    // Pushes Seasons on top of the current history.
                    updateViewState(MainViewState(MainViewState.Screen.Seasons, currentState))
                }
            }
            is Command.Back -> {
                val state = currentState
                // While the menu is current, Back changes state only once the back stack is empty,
                // and then it goes to initialState. Otherwise the state stays Menu.
                if (state.currentActiveScreen is MainViewState.Screen.Menu) {
                    if (fragmentManager.backStackEntryCount == 0) {
                        updateViewState(initialState)
                    }
                } else {
                    // Without a recorded previous state, derive it from the fragment on top
                    val previousState = state.previousState ?: when (fragmentManager.getTopFragment()) {
                        is HomeMenuFragment -> MainViewState(MainViewState.Screen.Menu(), null)
                        is EventDetailsFragment -> MainViewState(MainViewState.Screen.Details(""), null)
                        is ChannelRowsFragment -> MainViewState(MainViewState.Screen.ChannelRows, null)
                        is AdvancedSearchFragment -> MainViewState(MainViewState.Screen.Search, null)
                        else -> currentState
                    }
                    updateViewState(previousState)
                }
            }
            is Command.OpenDetails -> {
                val event = command.event
                val id = event.id
                // The fragment is built before the same-id check, and it is discarded when that
                // check skips.
                val eventDetailFragment = EventDetailsFragment()
                eventDetailFragment.event = event
                val activeScreen = currentState.currentActiveScreen
                if (!(activeScreen is MainViewState.Screen.Details && activeScreen.id == id)) {
                    // From search the details are added over it, so search stays underneath, and
                    // they are tagged DetailsFragmentFromSearch so that ClearUi and openMenu can
                    // find them. Elsewhere they replace the dock untagged.
                    if (isSearchOnTop()) {
                        fragmentManager.beginTransaction().apply {
                            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            add(
                                R.id.main_fragment_dock,
                                eventDetailFragment,
                                "DetailsFragmentFromSearch"
                            )
                            addToBackStack("DetailsFragmentFromSearch")
                            commit()
                        }
                    } else {
                        fragmentManager.beginTransaction().apply {
                            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            replace(
                                R.id.main_fragment_dock,
                                eventDetailFragment,
                                null,
                            )
                            addToBackStack("DetailsFragment")
                            commit()
                        }
                    }
                    // Pushes Details(id) with the old state as its previous state.
                    updateViewState(MainViewState(MainViewState.Screen.Details(id), currentState))
                }
            }
            is Command.OpenAddonDetails -> {
                val addonDetail = command.addonDetail
                // When isLocked is true for the plan, the addon is opened through the first
                // MoreContentFragment under the menu's first RowsWithHeaderFragment. If any step
                // of that lookup is missing nothing happens, and in either case the view state is
                // not changed.
                if (userSettings.getSessionData().isLocked(addonDetail.plan.id)) {
                    val id = addonDetail.id
                    val morecontentsFragment =
                        fragmentManager.findFragmentByTag("HomeMenuFragment")?.childFragmentManager?.fragments?.firstOrNull { fragment ->
                            fragment is RowsWithHeaderFragment
                        }
                            ?.childFragmentManager?.fragments?.firstOrNull { it is MoreContentFragment }
                    (morecontentsFragment as? MoreContentFragment)?.viewModel?.openAddon(id)
                } else {
                    val id = addonDetail.id
                    val eventDetailFragment = UnsubscribedAddonDetailFragment()
                    eventDetailFragment.addonDetail = addonDetail
                    val activeScreen = currentState.currentActiveScreen
                    // Same duplicate-id guard and back stack name as OpenDetails without search.
                    if (!(activeScreen is MainViewState.Screen.Details && activeScreen.id == id)) {
                        fragmentManager.beginTransaction().apply {
                            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            replace(
                                R.id.main_fragment_dock,
                                eventDetailFragment,
                                null,
                            )
                            addToBackStack("DetailsFragment")
                            commit()
                        }
                        updateViewState(
                            MainViewState(
                                MainViewState.Screen.Details(
                                    id
                                ), currentState
                            )
                        )
                    }
                }

            }
            is Command.OpenImageSlider -> {
                val screenId = command.id
                val imageUrl = command.imageUrl
                // The URL is set on the fragment before the transaction commits.
                val welcomeFragment = WelcomeFragment().apply {
                    this.imageUrl = imageUrl
                }
                fragmentManager.beginTransaction().apply {
                    setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    // Added rather than replaced, so the screen underneath stays in the dock.
                    add(
                        R.id.main_fragment_dock,
                        welcomeFragment, null
                    )
                    addToBackStack("WelcomeFragment")
                    commit()
                }
                // Pushes WelcomeSliders(id) on top of the current history.
                updateViewState(
                    MainViewState(
                        MainViewState.Screen.WelcomeSliders(screenId),
                        currentState
                    )
                )
            }
            is Command.OpenSearch -> {
                val activeFragment = findFragment("HomeMenuFragment")
                // Clears the menu first. The search fragment does not exist yet at this point, so
                // showHomeMenu's back stack pop runs.
                activeFragment?.let { showHomeMenu(it) }
                // currentState is left unchanged here. A later Back without history derives Search
                // from the top fragment.
                fragmentManager.replaceFragment(
                    R.id.main_fragment_dock,
                    AdvancedSearchFragment(),
                    "AdvancedSearchFragment",
                    true
                )

            }

            is Command.Default -> {
                // Clears the menu the same way as OpenSearch but opens nothing and keeps the
                // state.
                val activeFragment = findFragment("HomeMenuFragment")
                activeFragment?.let { showHomeMenu(it) }
            }

            is Command.GlobalKey -> {
                // F1 and GUIDE open the menu at index 2, and F4 at index 0. F3 clears the UI
                // instead, and any other key gets -1. A color key with no menu index is posted on
                // the EventBus as an app launch (the app bound to that key opens).
                val selectedPosition = when (command.keyCode) {
                    KeyEvent.KEYCODE_F1, KeyEvent.KEYCODE_GUIDE -> 2
                    KeyEvent.KEYCODE_F4 -> 0
                    KeyEvent.KEYCODE_F3 -> {
                        // F3 also reaches the color-key check below, since its position is -1.
                        dispatch(Command.ClearUi())
                        -1
                    }
                    else -> -1
                }

                // calledFromOutsideApp becomes the menu's forceVisibility.
                if (selectedPosition >= 0) openMenu(
                    Command.OpenMenu(
                        command.calledFromOutsideApp,
                        selectedPosition
                    )
                ) else if (KeyCodes.colorKeys.contains(command.keyCode)) EventBus.post(
                    AppEvents.AppLaunchEvent(command.keyCode)
                )
            }

            is Command.PlayerPlay -> {
                playerFragment().playerCoordinator.dispatch(PlayerCoordinator.PlayerAction.PlaybackExitAction.ReturnToPlayerAction)
            }
            is Command.ShowToast -> {
                // Shown on the activity's context.
                Toast.makeText(
                    activity,
                    command.stringId,
                    if (command.short) Toast.LENGTH_SHORT else Toast.LENGTH_LONG
                ).show()
            }

            is Command.TogglePlayer -> {
                // Read before ClearUi, because ClearUi sets Idle and so changes what
                // isPlayerShowing returns. If the menu was open, showing is true and the callback
                // reopens the menu.
                val showing = !isPlayerShowing()
                dispatch(Command.ClearUi())
                playerFragment().playerCoordinator.dispatch(
                    PlayerCoordinator.PlayerAction.ExitAppConfirmation {
                        if (showing) dispatch(Command.OpenMenu())
                    }
                )
            }

            is Command.DeadManPrompt -> {
                // The yes button's action and the dismiss action both receive this coordinator.
                val owner = DeadManCheckAction(this)

                val confirmationFragment = ConfirmationFragment.Builder().apply {
                    // handleKeyEvent looks up this tag to tell whether the prompt is on screen.
                    tag = "DeadManConfirmationFragment"
                    title(R.string.seguir_viendo_message)
                    cancelable = true
                    timeout = SessionTimeoutManager.MEDIUM_TIMEOUT
                    onDismissAction = DeadManStateReference(this@HomeActivityCoordinator)
                    // Guests get no settings tip on the prompt.
                    if (!userSettings.getSessionData().isGuest())
                        claimResId = R.string.dead_man_settings_tip
                    imageResId = R.drawable.ic_power_saving
                    addYesButton(owner)
                }.build()

                // The view state is not changed for this dialog.
                confirmationFragment.showConfirmationDialog(
                    R.id.main_fragment_dock, fragmentManager
                )
            }

            is Command.OpenPinConfirmation -> {
                val screen = MainViewState.Screen.NorvaRen
                // The message is formatted with the player's FAQ URL.
                val text = activity.getString(R.string.control_parental_set_code_message, playerFragment().getFaqUrl())
                val fragment =
                    ConfirmPinFragment.newInstance(ActionAdapter(command), text, null, false)

                fragmentManager.beginTransaction().apply {
                    // The tag and back stack name match the lookup in ClosePinConfirmation.
                    add(
                        R.id.main_fragment_dock, fragment,
                        "confirm_parental_control_pin"
                    )
                    addToBackStack("confirm_parental_control_pin")
                    commit()
                }

                // Pushes NorvaRen so that ClosePinConfirmation can return to the screen below it.
                updateViewState(MainViewState(screen, currentState))
            }

            is Command.ClosePinConfirmation -> {
                if (currentState.currentActiveScreen == MainViewState.Screen.NorvaRen) {
                    // The fragment is removed by a plain transaction rather than by popping the
                    // back stack.
                    findFragment("confirm_parental_control_pin")?.let { fragment ->
                        fragmentManager.beginTransaction().remove(fragment).commit()
                    }
                    // Returns to the screen that was current before the PIN prompt, if one was
                    // recorded.
                    currentState.previousState?.let {
                        updateViewState(it)
                    }
                }
            }

            is Command.DialLaunch -> {
                // The ad activity starts only for a sponsored "dial" section. The dial fragment is
                // requested either way.
                if (adManager.isSponsored(ChannelScreenActions.SponsoredTarget.SponsoredSectionTarget("dial"))) {
                    AdActivity.startAdActivity(activity, sectionTag = "dial")
                }
                playerFragment().playerCoordinator.dispatch(PlayerCoordinator.PlayerAction.ShowDialFragment)
            }

            is Command.KeyAction -> {
                // Same as the digit branch of a key up: the menu may take the key first.
                if (!isMenuConsumingKey(command.keyCode)) {
                    // Keys with no remap entry do nothing.
                    KeyCodes.keyRemap[command.keyCode]?.let {
                        dispatch(Command.ClearUi(openPiloto = true, number = it))
                    }
                }
            }

            is Command.ShowHomeMenu -> {
                // From the background the menu is forced visible, so no hide timer runs while
                // the app is away; it opens at its first item.
                openMenu(Command.OpenMenu(forceVisibility = command.isBackground))
            }
        }
    }

    /**
     * Returns true when the key is consumed. A key down also has a dead man side effect before
     * routing: on a dead man menu it resets the trigger, stops the player and times out the
     * dialog. With no dead man prompt on screen and a player playing, it restarts the inactivity
     * timer.
     */
    fun handleKeyEvent(event: KeyEvent2) = when (event) {
        is KeyEvent2.OnKeyDown -> {
            val activeScreen = currentState.currentActiveScreen
            if (activeScreen is MainViewState.Screen.Menu && activeScreen.isDeadMan) {
                homeViewModel.deadManHandler.isTriggered.set(false)
                homeViewModel.playbackManager.stopPlayer()
                homeViewModel.deadManDialog?.onTimeout()
            } else if (findFragment("DeadManConfirmationFragment") == null) {
                if (homeViewModel.playbackManager.currentPlayer?.isPlaying == true) {
                    homeViewModel.deadManHandler.startInactivityTimer()
                }
            }
            when {
                // The menu gets first rights to consume any key
                isMenuConsumingKey(event.keyCode) -> true

                // While zapping, every key down the menu did not take is consumed.
                homeViewModel.adManager.isZapping -> true

                else -> when (event.keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        // consumePlayer starts tracking, so long press and key up follow.
                        // Returning false lets the activity handle Back.
                        if (shouldTrackBackKey()) consumePlayer(
                            event.keyCode, event.event
                        ) else false
                    }

                    // Consumed only while the welcome slider is the current screen.
                    KeyEvent.KEYCODE_DPAD_LEFT -> activeScreen is MainViewState.Screen.WelcomeSliders

                    // Center, channel and digit keys are tracked and consumed on key down, so that
                    // their long press and key up reach the handlers below.
                    KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_CHANNEL_UP, KeyEvent.KEYCODE_CHANNEL_DOWN, in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9, in KeyEvent.KEYCODE_NUMPAD_0..KeyEvent.KEYCODE_NUMPAD_9 -> consumePlayer(
                        event.keyCode, event.event
                    )

                    else -> false
                }
            }
        }

        is KeyEvent2.OnKeyLongPress -> {
            // A handler up to three fragment levels deep gets the long press first, then the
            // player coordinator if the player is showing.
            val keyHandler = findKeyHandler(fragmentManager, 3)
            if (keyHandler?.onKeyLongPress(event.keyCode, event.event) == true) true
            else if (isPlayerShowing())
                playerFragment().playerCoordinator.handleKeyEvent(
                    PlayerCoordinator.KeyAction.OnKeyLongPress(event.keyCode)
                )
            else false
        }

        is KeyEvent2.OnKeyUp -> {
            // Key up order: menu, key handler, player (unless the dead man prompt is up), the
            // recordings shortcut, and last the digit remap.
            if (isMenuConsumingKey(event.keyCode)) true
            else {
                val keyHandler = findKeyHandler(fragmentManager, 3)
                if (keyHandler?.onKeyUp(event.keyCode, event.event) == true) true
                else if (isPlayerShowing() && fragmentManager.findFragmentByTag("DeadManConfirmationFragment") == null) playerFragment().playerCoordinator.handleKeyEvent(
                    PlayerCoordinator.KeyAction.OnKeyUp(event.keyCode, event.event)
                )
                else {
                    val keyUpCode = event.keyCode
                    val menuFragment =
                        fragmentManager.findFragmentByTag("HomeMenuFragment")?.let { it as? HomeMenuFragment }
                    // With recordings showing in the menu and no upgrade-plan fragment present,
                    // RIGHT or CENTER releases the menu's pending actions instead of reaching the
                    // remap.
                    if (menuFragment is HomeMenuFragment && fragmentManager.findFragmentByTag("AnonymousUpgradePlanFragment") == null && menuFragment.isRecordingsShowing() && (keyUpCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyUpCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
                        menuFragment.dispatchPendingActions()
                        true
                    } else KeyCodes.keyRemap[event.keyCode]?.let {
                        dispatch(
                            Command.ClearUi(
                                openPiloto = true,
                                number = it,
                                dismissPINIfDisplayedInPlayer = false,
                                dismissMenu = false
                            )
                        )
                        true
                    } ?: false
                }
            }
        }
    }


    // region Helpers
    private fun consumePlayer(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        // keyCode is not read. The only effects are tracking the event and returning true.
        keyEvent?.startTracking()
        return true
    }

    /**
     * Docks a LorbeRioFragment around a RowsWithHeaderFragment around the ChannelRowsFragment. The
     * tag names the outer wrapper, which openMenu and ClearUi find.
     */
    private fun openChannelRows(
        channelId: String,
        showGuide: Boolean
    ) {
        fragmentManager.replaceFragment(
            R.id.main_fragment_dock,
            LorbeRioFragment.factory.create {
                RowsWithHeaderFragment.create {
                    ChannelRowsFragment.factory.create(channelId, showGuide)
                }
            },
            "ChannelRowsFragment",
            true
        )
        // Pushes ChannelRows on top of the current history.
        updateViewState(MainViewState(MainViewState.Screen.ChannelRows, currentState))
    }

    private fun openMenu(command: Command.OpenMenu) {
        // Clears the player UI with no digit and no PIN dismissal before choosing what to show.
        playerFragment().clearUi(false, -1, false)
        val homeMenuFragment = findFragment("HomeMenuFragment") as? HomeMenuFragment
        // The fragment tagged "ChannelRowsFragment" is the LorbeRioFragment wrapper built in
        // openChannelRows, not the ChannelRowsFragment inside it, so this cast matches.
        val lorbeRioFragment = findFragment("ChannelRowsFragment") as? LorbeRioFragment

        val searchFragment = findFragment("AdvancedSearchFragment")
        // Reattaches the first of these that exists: channel rows, then search (or the details
        // opened from it), then the menu. Only if none applies is a new menu docked.
        if (lorbeRioFragment != null) fragmentManager.attachFragment(lorbeRioFragment)
        else if (searchFragment != null) {
            findFragment("DetailsFragmentFromSearch")?.let {
                fragmentManager.attachFragment(it)
            } ?: fragmentManager.attachFragment(searchFragment)
        } else if (homeMenuFragment != null && !command.isDeadMan) {
            // A detached menu is reattached. A visible one gets startingIndex selected, and a
            // hidden one is left untouched.
            if (homeMenuFragment.isDetached) {
                fragmentManager.attachFragment(homeMenuFragment)
            } else if (!homeMenuFragment.isHidden) {
                selectMenuPosition(homeMenuFragment, command.startingIndex)
            }
        } else fragmentManager.replaceFragment(
            R.id.main_fragment_dock,
            HomeMenuFragment().apply {
                arguments = Bundle().apply {
                    putInt("starting_index", command.startingIndex)
                    putBoolean("force_visibility", command.forceVisibility)
                }
            },
            "HomeMenuFragment", true
        )

        // Always records Menu with no history, even when only channel rows or search were
        // reattached.
        updateViewState(MainViewState(MainViewState.Screen.Menu(command.forceVisibility, command.isDeadMan), null))
    }

    /**
     * No menu fragment means false.
     */
    private fun isMenuConsumingKey(keyCode: Int): Boolean {
        val fragment = fragmentManager.findFragmentByTag("HomeMenuFragment") as? HomeMenuFragment
        return fragment?.run {
            // && binds tighter than ||, so the key is taken during a headers transition for any
            // key. Otherwise only RIGHT or CENTER is taken, and only when search is not on top and
            // the headers are hidden.
            isInHeadersTransition || (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) &&
                    this@HomeActivityCoordinator.fragmentManager.getTopFragment() !is AdvancedSearchFragment && !isShowingHeaders()
        } ?: false
    }

    /**
     * True when the state is Idle or the back stack is empty, and no home fragment is visible.
     */
    private fun isPlayerShowing() =
        (currentState.currentActiveScreen == MainViewState.Screen.Idle || fragmentManager.backStackEntryCount == 0) && fragmentManager.isAnyHomeFragmentVisible().not()


    /**
     * A RuntimeException from the menu is logged and not rethrown, so callers go on.
     */
    private fun selectMenuPosition(fragment: HomeMenuFragment, position: Int) {
        try {
            fragment.setSelectedPosition(position, true)
        } catch (exception: RuntimeException) {
            logger.log("HomeActivityCoordinator", "error selecting position in menu ${exception.message}")
            logger.logThrowable(exception)
        }
    }

    /**
     * Every state change passes through here and is logged at INFO.
     */
    private fun updateViewState(state: MainViewState) {
        currentState = state
        logger.log2("HomeActivityCoordinator", "current view state $state", Logger2.LogLevel.INFO)
    }

    private fun findFragment(tag: String): Fragment? = fragmentManager.findFragmentByTag(tag)

    /**
     * Triggers the lazy lookup on first call, so the cast in playerFragmentLazy can throw here.
     */
    fun playerFragment(): PlayerFragment {
        return playerFragmentLazy.value
    }

    /**
     * Tells whether details should be added over search rather than replace the dock.
     */
    private fun isSearchOnTop() =
        fragmentManager.getTopFragment() is AdvancedSearchFragment

    // endregion
}

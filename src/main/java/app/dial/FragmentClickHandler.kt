/*
 * Routes a leanback item click to the screen the handler was built for. A settings card starts an
 * action or opens a section, and a dial channel is either tuned or guarded by a parental PIN. A
 * language row updates the language view model's state. Each branch casts both the fragment and
 * the clicked item, so the item type must match the row the listener is attached to.
 */
package app.dial

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import app.account3.AccountFragment
import app.account3.LanguageFragment
import app.account3.LanguageViewModel
import app.account3.LogoutFragment
import events.AppEvents
import events.EventBus
import app.norvaren.ConfirmPinFragment
import app.norvaren.ConfirmPinViewModel
import com.milevo.android.data.model.ChannelListItem
import com.milevo.tvapp.R
import settings.ChannelOrderingAction
import settings.LogoutAction
import settings.OpenFullPanelAction
import settings.OpenInfoAction
import settings.OpenOrderAction
import settings.OpenSettingsPanelAction
import settings.SettingsFragment
import java.util.Locale

/**
 * One click listener shared by several fragments. The value of kind decides which type `fragment`
 * must be: 0 for DialFragment, 2 for SettingsFragment, and any other value for LanguageFragment
 * (the apps store, kind 1, runs its own click body). A mismatched pair throws ClassCastException on the first
 * click.
 */
class FragmentClickHandler(
    private val fragment: Fragment, val kind: Int
) : OnItemViewClickedListener {
    override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
        when (kind) {
            2 -> {
                val settingsFragment = fragment as SettingsFragment
                val startIndex = SettingsFragment.START_INDEX
                item as SettingsFragment.SettingsItem
                // The card's id less one picks the action (ids 1 to 9). Indices 1 to 6 go
                // through runOrPromptLogin, while 0, 7 and 8 open a section directly. Any other
                // index throws NoWhenBranchMatchedException.
                when (item.id - 1) {
                    // Only the language section passes true to showSection; account and logout
                    // pass false.
                    0 -> settingsFragment.showSection(AccountFragment(), false)
                    1 -> settingsFragment.runOrPromptLogin(LogoutAction(settingsFragment))
                    2 -> settingsFragment.runOrPromptLogin(OpenSettingsPanelAction(settingsFragment))
                    3 -> settingsFragment.runOrPromptLogin(OpenInfoAction(settingsFragment))
                    4 -> settingsFragment.runOrPromptLogin(OpenFullPanelAction(settingsFragment))
                    5 -> settingsFragment.runOrPromptLogin(ChannelOrderingAction(settingsFragment))
                    6 -> settingsFragment.runOrPromptLogin(OpenOrderAction(settingsFragment))
                    7 -> settingsFragment.showSection(LanguageFragment(), true)
                    8 -> settingsFragment.showSection(LogoutFragment(), false)
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            0 -> {
                val dialFragment = fragment as DialFragment
                val noFlags = DialFragment.NO_FLAGS
                // Clicks on anything other than a ChannelListItem are ignored.
                if (item is ChannelListItem) {
                    val dialViewModel = dialFragment.dialViewModel
                    val currentEventData = dialViewModel.currentEventData
                    val currentEventValue = currentEventData.getValue()
                    val currentEvent = currentEventValue?.content
                    // The lock check reads the view model's current event, not the clicked item. A
                    // missing value, a null event or a null flag all count as unlocked.
                    val isParentalLocked = (currentEvent?.parentalControl == true)
                    if (isParentalLocked) {
                        // Ask for the parental PIN before switching to the locked event
                        val stringProvider = dialFragment.stringProvider
                        val title = stringProvider.getString(R.string.control_parental_set_code_message_with_missing_title)
                        val channel = dialFragment.currentChannel
                        val channelLogo = channel?.code
                        val pinFragment = ConfirmPinFragment()
                        // On a correct PIN, the fragment's currentEvent becomes the view model's
                        // current event. The back stack is then popped inclusively by the same
                        // name used when adding, which removes the PIN overlay.
                        pinFragment.onPINConfirmedListener = object : ConfirmPinViewModel.OnPinConfirmedListener {
                            override fun onConfirmed() {
                                val viewModel = dialFragment.dialViewModel
                                val confirmedEvent = dialFragment.currentEvent
                                viewModel.setCurrentEvent(confirmedEvent)
                                val fragmentManager = dialFragment.parentFragmentManager
                                fragmentManager.popBackStack("confirm_parental_control_pin", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                            }
                        }
                        val args = Bundle()
                        args.putString("TITLE_KEY", title)
                        // The logo key is only put when the current channel and its code are
                        // non-null, so the PIN screen may get no logo.
                        if (channelLogo != null) {
                            args.putString("CHANNEL_LOGO_KEY", channelLogo)
                        }
                        args.putBoolean("AT_PLAYER_KEY", false)
                        pinFragment.arguments = args
                        val parentFragmentManager = dialFragment.parentFragmentManager
                        val transaction = parentFragmentManager.beginTransaction()
                        // The same string is both the tag and the back-stack name, which the
                        // inclusive pop in onConfirmed relies on.
                        transaction.add(R.id.playerOverlayFL, pinFragment, "confirm_parental_control_pin")
                        transaction.addToBackStack("confirm_parental_control_pin")
                        transaction.commit()
                    } else {
                        val channelItem: ChannelListItem = item
                        val channel = channelItem.channel
                        val userCapabilities = dialFragment.userCapabilities
                        // Only channels whose id passes isFeatureEnabled are tuned; the ad-state
                        // event is posted before tuneToChannelByDial, which takes the item's dial
                        // value.
                        val canPlay = userCapabilities.isFeatureEnabled(channel.id)
                        if (canPlay) {
                            EventBus.post(AppEvents.AdStateEvent(true))
                            val dial = channelItem.dial
                            val viewModel = dialFragment.dialViewModel
                            val playbackManager = viewModel.playbackManager
                            playbackManager.tuneToChannelByDial(dial, false)
                        } else {
                            val capabilities = dialFragment.userCapabilities
                            val hasDownloads = capabilities.hasDownloads()
                            // A channel that is not enabled does nothing unless the user has
                            // downloads, in which case the search action is started.
                            if (hasDownloads) {
                                dialFragment.eventActionsManager.onSearchAction("")
                            }
                        }
                    }
                }
            }

            else -> {
                val languageFragment = fragment as LanguageFragment
                val defaultIndex = LanguageFragment.DEFAULT_INDEX
                val viewModel = languageFragment.languageConfigurationViewModel
                // A null or non-Locale item throws here, since the cast is to a non-null Locale.
                item as Locale
                val storage = viewModel.keyValueStorage
                val storedLanguage = storage.getString("custom_locale_iso")
                // Only the language part is compared, so en_US and en_GB both match a stored en;
                // if nothing is stored, the comparison fails and a restart is requested.
                if (item.language == storedLanguage) {
                    viewModel.mutableState.setValue(LanguageViewModel.Event.Idle)
                } else {
                    viewModel.mutableState.setValue(LanguageViewModel.Event.RestartActivity(item))
                }
            }
        }
    }
}

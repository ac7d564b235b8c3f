/*
 * Acts on each navigation event from the view model's state. Anonymous users get the plan upgrade
 * action. A requested paid plan gets a confirmation dialog with an optional QR code and image.
 * Errors are toasted and the screen is popped. A free add-on success leaves the screen and shows a
 * confirmation whose close button refreshes. Google Play purchases open the purchase activity.
 * After the anonymous and back cases the state is reset to null, so the LiveData no longer holds
 * an event that was already handled.
 */
package app.addon

import android.content.Context
import android.content.Intent
import android.widget.Toast
import app.core.replaceFragment
import app.core.showConfirmation
import app.epg.actions.EventActionViewModel
import com.milevo.app.iap.IapPurchaseActivity
import com.milevo.tvapp.R
import com.milevo.tvapp.view.custom.event.actionconfirmationdialog.ConfirmationFragment

class AddonEventHandler(private val fragment: UnsubscribedAddonDetailFragment) :
    Function1<NavigationEvent, Unit> {
    override fun invoke(navigationEvent: NavigationEvent) {
        when (navigationEvent) {
            is NavigationEvent.AnonymousNavigation -> {
                // With no actions manager or no effect handler the action is skipped, but the
                // state is still reset below.
                fragment.eventActionsManager?.actionEffectHandler?.apply {
                    onAction(EventActionViewModel.EventAction.ShowAnonymousPlanUpgradeAction(navigationEvent.claimBtnText))
                }
                fragment.unsubscribedAddonDetailsViewModel.state.setValue(null)
            }

            is NavigationEvent.BackNavigation -> {
                // Use the addon logo; fall back to the plan badge when the logo is empty
                val badge =
                    fragment.addonDetail?.run {
                        // A null logoColor makes the badge null, so no image is set; only an empty
                        // logoColor falls back to the plan badge.
                        logoColor?.run {
                            if (isEmpty()) fragment.addonDetail?.plan?.badge else this
                        }
                    }

                // The dialog always gets one close button, and its action does nothing.
                val builder = ConfirmationFragment.Builder().apply {
                    addActionButton(R.string.close, NoOpAction, true)
                }

                // The QR content is the user's plan upgrade link, null when the plan has none.
                // That selects the single-message title below.
                val content =
                    fragment.getUserProvider().getUser().plan.upgradeLink

                // With a link, the title joins the two messages with a blank line between them,
                // and the QR code encodes the link itself.
                content?.let {
                    builder.setTitle(
                        "${fragment.getStringProvider().getString(R.string.add_plan_success_to_subscribe_in_other_device)}\n\n" +
                                fragment.getStringProvider().getString(R.string.add_plan_success_to_subscribe_in_woocomerce_with_qr)
                    ).setQrCodeContent(it)
                } ?: builder.setTitleResId(R.string.add_plan_success_to_subscribe_in_other_device)

                badge?.let { builder.setImageUrl(it) }

                // Replaces the main dock's content with the dialog, under the tag
                // "ConfirmationFragment".
                fragment.parentFragmentManager.replaceFragment(
                    R.id.main_fragment_dock,
                    builder.build(),
                    "ConfirmationFragment",
                    true
                )
                fragment.unsubscribedAddonDetailsViewModel.state.setValue(null)
            }

            is NavigationEvent.ErrorNavigation -> {
                // The toast text comes from the event. Popping the back stack then leaves the
                // detail screen, and the state is not reset in this case.
                Toast.makeText(
                    fragment.requireContext(),
                    navigationEvent.errorMessage,
                    Toast.LENGTH_LONG
                ).show()
                fragment.parentFragmentManager.popBackStack()
            }

            is NavigationEvent.AddedFreeChannelsSuccess -> {
                // A null subscription text gives an empty dialog title.
                val subscriptionMessage: String = navigationEvent.subscriptionText ?: ""
                val logoUrl: String? = navigationEvent.logoUrl
                // The detail screen is left first, and the confirmation is then shown over the
                // main dock.
                fragment.activity?.onBackPressed()
                // The two branches differ only in that a non-null logoUrl becomes the dialog
                // image.
                when (logoUrl) {
                    null -> fragment.parentFragmentManager.showConfirmation(
                        R.id.main_fragment_dock,
                        ConfirmationFragment.Builder().apply {
                            // Closing runs RefreshAction, which has the fragment navigate to its
                            // target.
                            addActionButton(R.string.close, RefreshAction(fragment), true)
                            setTitle(subscriptionMessage)
                        }.build()
                    )

                    else -> fragment.parentFragmentManager.showConfirmation(
                        R.id.main_fragment_dock,
                        ConfirmationFragment.Builder().apply {
                            addActionButton(R.string.close, RefreshAction(fragment), true)
                            setTitle(subscriptionMessage)
                            setImageUrl(logoUrl)
                        }.build()
                    )
                }
            }

            is NavigationEvent.GooglePurchasesNavigation -> {
                // Start the purchase screen from the context of the topmost fragment
                val context: Context? =
                    fragment.parentFragmentManager.fragments.lastOrNull()?.context
                // With no fragment or no context, nothing starts and no error is shown.
                if (context != null) {
                    val intent = Intent(context, IapPurchaseActivity::class.java)
                    // channel_id is sent explicitly as null; only addon_id carries a value, which
                    // is empty when the add-on had no id.
                    intent.putExtra("channel_id", null as String?)
                    intent.putExtra("addon_id", navigationEvent.addonId)
                    context.startActivity(intent)
                }
            }

            // Posted on the app's event bus, not on this state.
            is NavigationEvent.OpenAddon, is NavigationEvent.Reload -> {}
        }
    }
}

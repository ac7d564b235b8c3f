package app.addon

import com.milevo.android.data.model.AddonDetail

/**
 * What the add-on detail screen does next: the view model posts these on its state, the fragment
 * routes them (AddonEventHandler) and posts OpenAddon and Reload on the app's event bus.
 */
sealed class NavigationEvent {
    /** An anonymous user asked for the add-on: offer the plan upgrade with this button text. */
    data class AnonymousNavigation(val claimBtnText: String) : NavigationEvent()

    /** The plan request was sent: say how to finish the subscription elsewhere. */
    object BackNavigation : NavigationEvent()

    /** Adding the plan failed; the message is shown and the screen closes. */
    data class ErrorNavigation(val errorMessage: String) : NavigationEvent()

    /** The free plan was added: its message and the add-on's logo. */
    data class AddedFreeChannelsSuccess(val subscriptionText: String?, val logoUrl: String?) : NavigationEvent()

    /** A paid add-on: the purchase screen opens for it. */
    data class GooglePurchasesNavigation(val addonId: String) : NavigationEvent()

    /** Opens the detail of this add-on again. */
    data class OpenAddon(val addonDetail: AddonDetail) : NavigationEvent()

    /** The screens below reload their content. */
    class Reload : NavigationEvent()
}

package app.locale

/**
 * The flavour addition of this build, which adds nothing to the activity lifecycle.
 */
class UpgradeSubscriptionSelectionFragment : FlavorActivityLifecycleListenerProvider

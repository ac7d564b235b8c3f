package app.binding

/** The upgrade screen's views, under the name its page listeners use. */
typealias SubscriptionPlansBinding = databinding.FragmentIapUpgradeSubscriptionFragmentBinding

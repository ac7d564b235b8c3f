package com.milevo.app.iap

/** The plan selection screen, under the name its listeners use. */
typealias UpgradeSubscriptionFragment = UpgradeSubscriptionSelectionFragment

/*
 * Opens the channel list configuration while the plan's trial is active, and otherwise hands the
 * channel-ordering feature to the event actions presenter.
 */
package settings

import app.channelconfig.ChannelListConfigurationFragment
import app.home3.ChannelStreamLoader

internal class ChannelOrderingAction(private val fragment: SettingsFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.plan.isTrialActive()) {
            fragment.showSection(ChannelListConfigurationFragment(), retainReferrer = true)
        } else {
            fragment.eventActionsManager.onPlayerAction(ChannelStreamLoader.ChannelFeature.ChannelOrdering)
        }
    }
}

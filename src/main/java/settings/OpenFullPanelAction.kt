/*
 * Shows the remote configuration section in the settings fragment's parent, keeping the referrer.
 */
package settings

import app.account3.RemoteConfigFragment

internal class OpenFullPanelAction(private val fragment: SettingsFragment) : () -> Unit {
    override fun invoke() {
        fragment.showSection(RemoteConfigFragment(), retainReferrer = true)
    }
}

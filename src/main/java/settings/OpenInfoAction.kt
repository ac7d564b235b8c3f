/*
 * Shows the autostart configuration section in the settings fragment's parent without keeping the
 * referrer.
 */
package settings

import app.account3.AutostartConfigFragment

internal class OpenInfoAction(private val fragment: SettingsFragment) : () -> Unit {
    override fun invoke() {
        fragment.showSection(AutostartConfigFragment(), retainReferrer = false)
    }
}

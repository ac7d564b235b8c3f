/*
 * Shows the power savings section in the settings fragment's parent without keeping the referrer.
 */
package settings

import app.account3.PowerSavingsSettingsFragment

internal class OpenOrderAction(private val fragment: SettingsFragment) : () -> Unit {
    override fun invoke() {
        fragment.showSection(PowerSavingsSettingsFragment(), retainReferrer = false)
    }
}

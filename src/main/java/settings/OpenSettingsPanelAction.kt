/*
 * Shows the disk capacity section in the settings fragment's parent without keeping the referrer.
 */
package settings

import app.account3.DiskCapacityFragment

internal class OpenSettingsPanelAction(private val fragment: SettingsFragment) : () -> Unit {
    override fun invoke() {
        fragment.showSection(DiskCapacityFragment(), retainReferrer = false)
    }
}

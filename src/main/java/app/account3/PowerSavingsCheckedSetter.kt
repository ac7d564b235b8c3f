/*
 * Copies an observed power savings value onto the fragment's switch, so the fragment's view must
 * exist.
 */
package app.account3

import android.widget.Switch

class PowerSavingsCheckedSetter(private val fragment: PowerSavingsSettingsFragment): (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        (fragment.binding!!.switchButton as Switch).isChecked = isChecked
    }
}

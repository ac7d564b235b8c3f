/*
 * Posts the loaded power savings state to the view model's LiveData; setValue must run on the main
 * thread.
 */
package app.account3

class PowerSavingsToggleHandler(private val powerSavingsViewModel: PowerSavingsViewModel) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        powerSavingsViewModel.enabledState.setValue(p1)
    }
}

/*
 * Posts a loaded autostart value to the view model's LiveData; setValue must run on the main
 * thread.
 */
package app.account3

class AutostartToggleHandler(private val autostartViewModel: AutostartConfigViewModel)
    : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        autostartViewModel.autostartEnabled.setValue(p1)
    }
}

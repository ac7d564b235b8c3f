/*
 * Forwards a source action with an empty argument to the fragment's event actions presenter.
 */
package settings

internal class LogoutAction(private val fragment: SettingsFragment) : () -> Unit {
    override fun invoke() {
        fragment.eventActionsManager.onSourceAction("")
    }
}

/*
 * Close-button action that has the fragment navigate to its target.
 */
package app.addon

class RefreshAction(private val fragment: UnsubscribedAddonDetailFragment) :
    Function0<Unit> {
    override fun invoke() {
        fragment.navigateToTarget()
    }
}

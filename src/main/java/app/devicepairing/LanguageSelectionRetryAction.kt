package app.devicepairing

import com.milevo.tvapp.view.devicepairing.LanguageSelectionFragment

/**
 * The retry of a failed auto-provisioning: asks the backend again for this device's access.
 */
class LanguageSelectionRetryAction(
    private val fragment: LanguageSelectionFragment
) : () -> Unit {
    override fun invoke() {
        fragment.retry()
    }
}

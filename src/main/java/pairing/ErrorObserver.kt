package pairing

import app.error.ErrorDisplay
import com.milevo.tvapp.view.devicepairing.CheckDevicePairingFragment

/**
 * Shows an error of the pairing check with a retry that starts the check again.
 */
class ErrorObserver(private val fragment: CheckDevicePairingFragment) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        ErrorDisplay.show(
            context = fragment.requireActivity(),
            error = error,
            actionRouter = { fragment.retryCheck() }
        )
    }
}

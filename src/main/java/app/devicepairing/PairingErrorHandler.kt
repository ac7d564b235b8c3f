package app.devicepairing

import app.error.ErrorDisplay

/**
 * Error handler pro pairing flow, zobrazí chybu s akcí pro opakování (RetryPairingAction).
 * Fragment je předán v konstruktoru, Activity je lazy (requireActivity()).
 */
class PairingErrorHandler(
    private val fragment: PairingGuidedStepFragment
    ) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Throws IllegalStateException if the fragment is detached; the retry action calls
        // loadWelcome again.
        val activity = fragment.requireActivity()
        ErrorDisplay.show(
            context = activity,
            error = error,
            actionRouter = RetryPairingAction(fragment)
        )
    }
}

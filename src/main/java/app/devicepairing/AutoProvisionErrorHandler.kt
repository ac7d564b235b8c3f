package app.devicepairing

import app.error.ErrorDisplay
import com.milevo.tvapp.view.devicepairing.LanguageSelectionFragment

/**
 * Zobrazí chybu v aktivitě fragmentu s akcí pro opakování.
 * Fragment je předán v konstruktoru, Activity je lazy (requireActivity()).
 */
class AutoProvisionErrorHandler(
    private val fragment: LanguageSelectionFragment
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // requireActivity() throws IllegalStateException if the fragment is no longer attached
        // when an error arrives.
        val activity = fragment.requireActivity()
        ErrorDisplay.show(
            context = activity,
            error = error,
            actionRouter = LanguageSelectionRetryAction(fragment)
        )
    }
}

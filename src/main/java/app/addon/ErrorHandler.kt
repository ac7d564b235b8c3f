package app.addon

/**
 * Handles errors that occur during event details processing.
 */
class ErrorHandler(
    private val viewModel: EventDetailsViewModel,
) : (Throwable) -> Unit {
    /**
     * Passes every throwable unchanged to the view model's showError.
     */
    override fun invoke(throwable: Throwable) {
        viewModel.showError(throwable)
    }
}

package app.browse

/**
 * Handles a failed corner section load: shows the error on the [viewModel] and logs it.
 */
class CornerRowsErrorHandler(
    private val viewModel: CornerRowsViewModel
) : (Throwable) -> Unit {
    /**
     * Shows the error to the user before logging its message and the full throwable.
     */
    override operator fun invoke(error: Throwable) {
        viewModel.showError(error)
        viewModel.logger.log2("CornerRowsFragmentViewModel", "error fetching corner section: ${error.message}")
        viewModel.logger.logThrowable(error)
    }
}

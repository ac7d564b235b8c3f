/*
 * Sends each throwable to the view model's logger and then to showError.
 */
package app.epg.actions

class ErrorSinkHandler(private val viewModel: EventActionsViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) { viewModel.logger.logException(error); viewModel.showError(error) }
}

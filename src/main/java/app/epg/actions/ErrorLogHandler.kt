/*
 * Logs an error through the view model's logger, then calls showError with it.
 */
package app.epg.actions

class ErrorLogHandler(private val viewModel: EventActionsViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) { viewModel.logger.logException(error); viewModel.showError(error) }
}

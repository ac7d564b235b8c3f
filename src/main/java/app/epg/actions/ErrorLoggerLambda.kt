/*
 * Error callback: logs the throwable first, then hands it to showError.
 */
package app.epg.actions

class ErrorLoggerLambda(private val viewModel: EventActionsViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) { viewModel.logger.logException(error); viewModel.showError(error) }
}

/*
 * Logging happens before showError, so the exception is recorded even if showing it throws.
 */
package app.epg.actions

class LogAndShowErrorHandler(private val viewModel: EventActionsViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) { viewModel.logger.logException(error); viewModel.showError(error) }
}

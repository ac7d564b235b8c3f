/*
 * Same two steps for any throwable: logException on the logger, then showError.
 */
package app.epg.actions

class ShowErrorHandler(private val viewModel: EventActionsViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) { viewModel.logger.logException(error); viewModel.showError(error) }
}

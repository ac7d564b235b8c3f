/*
 * Logs an error through the view model's logger, then passes it to showError.
 */
package app.epg.actions

class ErrorCallback(private val viewModel: EventActionViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        with(viewModel) {
            logger.logException(error)
            showError(error)
        }
    }
}

/*
 * Error callback that calls only showError; the logger is not used.
 */
package app.epg.actions

class ShowErrorReference(private val viewModel: EventActionsViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = viewModel.showError(error)
}

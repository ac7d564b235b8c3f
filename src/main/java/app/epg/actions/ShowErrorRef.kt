/*
 * Passes errors to the view model's showError without logging them first.
 */
package app.epg.actions

class ShowErrorRef(private val viewModel: EventActionsViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = viewModel.showError(error)
}

/*
 * Error callback that passes each Throwable to the view model's showError.
 */
package app.playback.ui

class ShowErrorRef(private val viewModel: PlaybackViewModel) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        with(viewModel) {
            showError(p1)
        }
    }
}

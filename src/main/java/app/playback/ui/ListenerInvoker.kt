/*
 * Calls the view model's listener onAction; does nothing while listener is null.
 */
package app.playback.ui

class ListenerInvoker(private val viewModel: PlaybackViewModel) : () -> Unit {
    override fun invoke() {
        with(viewModel) {
            listener?.onAction()
        }
    }
}

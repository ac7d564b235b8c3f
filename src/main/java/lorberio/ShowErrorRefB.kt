/*
 * Forwards each error to the view model's showError.
 */
package lorberio

internal class ShowErrorRefB(private val viewModel: ChannelNowViewModel) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        viewModel.showError(throwable)
    }
}

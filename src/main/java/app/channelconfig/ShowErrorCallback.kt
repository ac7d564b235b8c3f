/*
 * Hands a throwable to showError; acceptChanges uses it when saving fails.
 */
package app.channelconfig

class ShowErrorCallback(
        private val viewModel: ChannelListViewModel
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        viewModel.showError(it)
    }
}

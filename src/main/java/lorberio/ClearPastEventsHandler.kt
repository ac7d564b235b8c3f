/*
 * Forwards each tick to the view model's clear-past-events listener, ignoring its value.
 */
package lorberio

internal class ClearPastEventsHandler(private val viewModel: ChannelNowViewModel) : (Long) -> Unit {

    override fun invoke(l: Long) {
        viewModel.clearPastEventsListener.clearPastEvents()
    }
}

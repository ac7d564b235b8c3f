/*
 * On an error, sets the state to a BackgroundImage with no URL, then logs the throwable.
 */
package app.channelconfig

import viewmodel.Event2

class ChannelListErrorHandler(private val viewModel: ChannelListViewModel) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        viewModel.stateLiveData.value = Event2(ChannelListViewModel.BackgroundImage(null))
        viewModel.logger.logException(it)
    }
}

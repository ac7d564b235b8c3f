/*
 * Posts the carrier's main background image URL to the view model's state, as a BackgroundImage
 * wrapped in Event2.
 */
package app.channelconfig

import com.milevo.android.data.model.Carrier
import viewmodel.Event2

class BackgroundLoadedHandler(
        private val viewModel: ChannelListViewModel
) : (Carrier.Backgrounds) -> Unit {

    override fun invoke(it: Carrier.Backgrounds) {
        viewModel.stateLiveData.value = Event2(ChannelListViewModel.BackgroundImage(it.mainBackgroundImageUrl))
    }
}

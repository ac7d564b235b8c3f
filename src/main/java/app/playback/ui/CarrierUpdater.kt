package app.playback.ui

import com.milevo.android.data.model.Carrier

/**
 * Forwards each carrier to carrierLiveData without filtering.
 */
class CarrierUpdater(private val viewModel: PlaybackViewModel) : (Carrier) -> Unit {
    override fun invoke(p1: Carrier) {
        with(viewModel) {
            carrierLiveData.value = p1
        }
    }
}

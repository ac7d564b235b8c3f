/*
 * Run from the first button of the freemium DRM dialog built by PlaybackStateHandler. It maps the
 * failure's freemium feature to the stream loader's feature and starts the plan use case's
 * getChannelSource call for it.
 */
package app.player.handlers

import com.milevo.tvapp.playback.PlaybackManager
import com.milevo.tvapp.view.player.PlayerFragment
import app.home3.ChannelStreamLoader
import extensions.applyCompletableSchedulers
import freemium.FreemiumConfig
import io.reactivex.rxjava3.kotlin.subscribeBy

class LoadFeatureAction(private val fragment: PlayerFragment, private val failure: PlaybackManager.PlaybackFailure.FreemiumDrmError) : () -> Unit {
    override fun invoke() {
        fragment.playerViewModel.let { viewModel ->
            val featureStatus = when (failure.feature) {
                FreemiumConfig.ChannelFeature.Geoblocking -> ChannelStreamLoader.ChannelFeature.Geoblocking
            }
            // Sends the failure's feature to the user repository, registered through
            // addDisposable. Errors are logged, and completion does nothing.
            viewModel.addDisposable(
                viewModel.addPlanUseCase.getChannelSource(feature = featureStatus)
                    .applyCompletableSchedulers(viewModel.scheduler)
                    .subscribeBy(onError = LogExceptionReference(viewModel.logger))
            )
        }
    }
}

package app.player.handlers

import com.milevo.tvapp.playback.PlaybackManager
import com.milevo.tvapp.view.player.PlayerFragment
import app.playback.preload.ErrorMapper
import app.base.RxSubscriptions
import app.util.withSchedulers

class LoadFeatureAction(private val fragment: PlayerFragment, private val failure: PlaybackManager.PlaybackFailure.FreemiumDrmFailure) : () -> Unit {
    override fun invoke() {
        fragment.playerViewModel.let { viewModel ->
            val featureStatus = failure.feature
            // Sends the failure's feature to the user repository, registered through
            // addDisposable. Errors go to logger8, and completion does nothing.
            viewModel.addDisposable(
                RxSubscriptions.subscribe(
                    viewModel.userRepository.update(feature = featureStatus)
                        .withSchedulers(viewModel.scheduler)
                        .g(ErrorMapper.instance),
                    LogExceptionReference(viewModel.logger8),
                    RxSubscriptions.emptyOnComplete
                )
            )
        }
    }
}

/*
 * Error callback that logs the error and sets the fingerprint visible state to false.
 */
package app.player.handlers

import com.milevo.tvapp.view.player.PlayerViewModel

class PlayerErrorHandler(private val viewModel: PlayerViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.logger.logException(error)
        viewModel.mutableFingerprintVisible.value = false
    }
}

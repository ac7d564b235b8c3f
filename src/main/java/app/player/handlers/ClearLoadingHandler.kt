/*
 * Error callback that turns the player view model's loading state off and ignores the error.
 */
package app.player.handlers

import com.milevo.tvapp.view.player.PlayerViewModel

class ClearLoadingHandler(private val viewModel: PlayerViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        viewModel.setLoading(false)
    }
}

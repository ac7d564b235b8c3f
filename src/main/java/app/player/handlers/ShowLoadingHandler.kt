/*
 * Callback for a Long tick that turns loading on and ignores the value.
 */
package app.player.handlers

import com.milevo.tvapp.view.player.PlayerViewModel

class ShowLoadingHandler(private val viewModel: PlayerViewModel) : (Long) -> Unit {
    override fun invoke(it: Long) {
        viewModel.setLoading(true)
    }
}

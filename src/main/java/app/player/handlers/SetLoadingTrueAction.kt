/*
 * Sets the view model's fingerprint visible state to true; loading is left untouched.
 */
package app.player.handlers

import com.milevo.tvapp.view.player.PlayerViewModel

class SetLoadingTrueAction(private val viewModel: PlayerViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.mutableFingerprintVisible.value = true
    }
}

/*
 * Forwards a back press to the view model's current listener.
 */
package com.milevo.tvapp.view.home.menu

class BackPressHandler(
    private val viewModel: HomeMenuViewModel
):()->Unit {

    override fun invoke() {
        viewModel.listener?.onBackPressed()
    }
}

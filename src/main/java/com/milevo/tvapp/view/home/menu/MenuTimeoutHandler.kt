package com.milevo.tvapp.view.home.menu

/**
 * The menu's hide timer ran out without a key: the menu is closed as Back would close it.
 */
class MenuTimeoutHandler(private val viewModel: HomeMenuViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.listener?.onBackPressed()
    }
}
